/*
 * Returns the wrapped fragment's arguments bundle on each call, throwing IllegalStateException
 * when the fragment has none.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import android.os.Bundle

import androidx.fragment.app.Fragment

class NavArgsProvider(
    private val fragment: Fragment
) : () -> Bundle {

    override fun invoke(): Bundle =
        fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
