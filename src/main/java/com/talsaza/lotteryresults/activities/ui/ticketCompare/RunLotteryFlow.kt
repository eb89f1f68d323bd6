/*
 * Runs four steps in strict order, since each withContext suspends until its block returns.
 * Display and amount calculation run on the caller scope's context, the comparison runs on
 * Dispatchers.Default, and the write runs on Dispatchers.IO.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ResultDisplay.runLotteryFlow(scope: CoroutineScope) {
    withContext(scope.coroutineContext) {
        displayResults()
    }
    withContext(Dispatchers.Default) {
        beginCompareTicket()
    }
    withContext(scope.coroutineContext) {
        calculateAmount()
    }
    withContext(Dispatchers.IO) {
        performWrite()
    }
    Log.i("UUCID","DONE LOTTERY")
    // ask for a review only when something was won
    if (won_amount.length>1) {
        withContext(scope.coroutineContext){callInAppReview()}
    }
}
