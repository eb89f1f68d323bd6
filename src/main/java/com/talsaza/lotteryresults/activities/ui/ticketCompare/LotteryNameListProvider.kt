/*
 * Exposes the lottery list as a no-argument function, reading it through FirebaseRemoteConfigTask
 * on each invoke.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import com.talsaza.lotteryresults.misc.FirebaseRemoteConfigTask
import com.talsaza.lotteryresults.misc.Lottery

internal object LotteryNameListProvider : () -> List<Lottery> {
    override fun invoke(): List<Lottery> =
        FirebaseRemoteConfigTask.getLotteryNameObject()
}
