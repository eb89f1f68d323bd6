/*
 * Observes the activity's lifecycle. On onStart it launches observeCount and observeVisibility as
 * children of one job, and on onStop it cancels that job. The reset listener is set once at
 * construction and does not depend on the lifecycle.
 */
package com.talsaza.lotteryresults.coordinators

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.talsaza.lotteryresults.dialogs.ResetCounterDialogFragment
import com.talsaza.lotteryresults.viewmodel.SharedViewModel
import com.talsaza.lotteryresults.views.ScanCounterView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Keeps the activity's scan counter in step with SharedViewModel while the activity is started,
 * and answers the counter's reset request with the confirmation dialog.
 */
class ScanCounterCoordinator(
    private val activity: FragmentActivity,
    internal val view: ScanCounterView,
    internal val viewModel: SharedViewModel
) : DefaultLifecycleObserver {

    private var job: Job? = null

    init {
        view.setOnCounterInteractionListener(object : ScanCounterView.OnCounterInteractionListener {
            override fun onResetRequested() {
                // The fragment manager holds the dialog under its class's simple name as the tag.
                ResetCounterDialogFragment().show(activity.supportFragmentManager, ResetCounterDialogFragment::class.java.simpleName)
            }
        })
    }

    override fun onStart(owner: LifecycleOwner) {
        // Both run as children of one parent, so cancelling job stops both. Each onStart launches
        // a fresh pair.
        job = activity.lifecycleScope.launch {
            launch { observeCount() }
            launch { observeVisibility() }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        job?.cancel()
        // Nulling job after cancelling it lets the next onStart begin from nothing.
        job = null
    }
}
