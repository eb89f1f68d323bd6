/*
 * Forwards each count the view model emits to the view's counter display.
 */
package com.talsaza.lotteryresults.coordinators

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ScanCounterCoordinator.observeCount() =
    viewModel.count.collectLatest { count ->
        view.updateCounter(count)
    }
