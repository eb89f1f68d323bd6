/*
 * Shows a disclaimer alert that back press and outside touches cannot dismiss. Its single button
 * sends the user to the settings screen unless already there, runs the optional callback, then
 * closes the dialog.
 */
package com.talsaza.lotteryresults.misc.utl

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.talsaza.lotteryresults.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DisClaimerDialog(
    private val context: Context,
    private val navController: NavController
) {
    fun show(
        @DrawableRes icon: Int = R.drawable.ic_flash_on,
        onAction: (() -> Unit)? = null
    ) {
        MaterialAlertDialogBuilder(context).apply {
            setIcon(icon)
            val titleSpannable = SpannableString(context.getString(R.string.disclaimer)).apply {
                // The span runs from 0 to length, so the whole title takes the primary color.
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                    0, length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            setTitle(titleSpannable)
            setMessage(R.string.disclaimer_dialog_message)
            setPositiveButton("Got it! \uD83D\uDC4D") { dialog, _ ->
                val currentDestinationId = navController.currentBackStackEntry?.destination?.id
                // Skipping navigation when settings is already the current destination avoids
                // stacking a second copy of it.
                if (currentDestinationId != R.id.nav_setting) {
                    // Pops back to nav_latestResult while keeping it, so settings lands directly
                    // above it.
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.nav_latestResult, false).setRestoreState(true)
                        .build()
                    navController.navigate(R.id.nav_setting, null, navOptions)
                }

                // The callback runs after navigation is requested and before the dialog is
                // dismissed.
                onAction?.invoke()

                dialog.dismiss()
            }
            setCancelable(false)
        }.create().show()
    }
}
