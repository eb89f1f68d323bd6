/*
 * Wraps ResultDisplay.performWrite so that onDataChangeBlock can run it on the IO dispatcher.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

internal fun ResultDisplay.performWriteBlock() = performWrite()
