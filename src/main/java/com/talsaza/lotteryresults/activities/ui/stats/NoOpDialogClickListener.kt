/*
 * Implements the dialog click interface with an empty body, for buttons whose only effect is
 * dismissal.
 */
package com.talsaza.lotteryresults.activities.ui.stats

import android.content.DialogInterface

/**
 * A button that only closes the dialog; the dialog dismisses itself after any button click.
 */
class NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
