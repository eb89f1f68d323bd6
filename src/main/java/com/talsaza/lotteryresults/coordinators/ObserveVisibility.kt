/*
 * Shows or hides the view from the view model's visibility flag; false means GONE, which also
 * frees the view's layout space.
 */
package com.talsaza.lotteryresults.coordinators

import android.view.View
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ScanCounterCoordinator.observeVisibility() =
    viewModel.visibility.collectLatest { visible ->
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
