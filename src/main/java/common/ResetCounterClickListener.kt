/*
 * Resets all stored stats through the fragment's view model on any dialog button this listener is
 * attached to, because which is never checked.
 */
package common

import android.content.DialogInterface
import com.talsaza.lotteryresults.dialogs.ResetCounterDialogFragment

/**
 * The reset button of the counter's dialog: clears every stored ticket and count.
 */
class ResetCounterClickListener(private val fragment: ResetCounterDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewModel.resetAllStats()
    }
}
