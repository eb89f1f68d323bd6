/*
 * Runs the waiting-results step in the given scope's context, then, only after it returns, runs
 * the write step on the IO dispatcher.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ResultDisplay.onDataChangeBlock(scope: CoroutineScope) {
    withContext(scope.coroutineContext) {
        waitingResultsBlock()
    }
    withContext(Dispatchers.IO) {
        performWriteBlock()
    }
}
