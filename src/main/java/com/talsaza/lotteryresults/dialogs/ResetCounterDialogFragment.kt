/*
 * Builds a confirmation dialog for resetting a counter that the user can leave only through its
 * buttons: the negative button does nothing, while the positive one hands this fragment to
 * ResetCounterClickListener.
 */
package com.talsaza.lotteryresults.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.activities.ui.stats.NoOpDialogClickListener
import com.talsaza.lotteryresults.activities.ui.ticketCompare.DialogShowListener
import com.talsaza.lotteryresults.viewmodel.SharedViewModel

import common.ResetCounterClickListener

class ResetCounterDialogFragment : DialogFragment() {

    /**
     * activityViewModels ties this to the hosting activity, so it is created on first access and
     * is the same instance that activity's other fragments get.
     */
    internal val viewModel: SharedViewModel by activityViewModels() // Get the shared ViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment's own flag governs the dialog it shows, so it is set here as well.
        isCancelable = false
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.agent_mode_reset_title)
            .setMessage(R.string.agent_mode_reset_message)
            .setIcon(R.drawable.ic_warn)
            .setNegativeButton(R.string.no_new, NoOpDialogClickListener())
            .setPositiveButton(R.string.reset, ResetCounterClickListener(this))
            .setCancelable(false).create()

        // Attached after create(), since the listener takes the built dialog as its argument.
        dialog.setOnShowListener(DialogShowListener(dialog))
        return dialog
    }
}
