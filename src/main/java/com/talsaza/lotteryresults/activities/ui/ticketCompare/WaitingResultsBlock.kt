/*
 * Forwards to displayWaitingResults, which onDataChangeBlock runs in the caller's scope context
 * before the write.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

internal suspend fun ResultDisplay.waitingResultsBlock() {
    displayWaitingResults()
}
