/*
 * Recolours an AlertDialog's positive button with loss_red once the dialog is shown.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.talsaza.lotteryresults.R

/**
 * Once the dialog is shown its buttons exist; the positive button is the destructive one and is
 * coloured as a warning.
 */
class DialogShowListener(private val dialog: AlertDialog) : DialogInterface.OnShowListener {
    /**
     * Uses the AlertDialog given to the constructor, because getButton is not available on the
     * DialogInterface argument. Before the dialog is shown, getButton gives null.
     */
    override fun onShow(shownDialog: DialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(dialog.context, R.color.loss_red))
    }
}
