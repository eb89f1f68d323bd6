/*
 * Private suspending wrapper that only forwards to checkRasiOrEngLetter.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

private suspend fun ResultDisplay.checkRasiOrEngLetterBlock() {
    checkRasiOrEngLetter()
}
