/*
 * Supplies the navigation actions offered from the stats screen. Each factory forwards to
 * MobileNavigationDirections, so these global actions resolve the same way from any screen that
 * exposes them.
 */
package com.talsaza.lotteryresults.activities.ui.stats

import androidx.annotation.CheckResult

import androidx.navigation.NavDirections

import com.talsaza.lotteryresults.MobileNavigationDirections

/**
 * The private constructor leaves the companion's factories as the only usable members.
 */
class StatsFragmentDirections private constructor() {
  companion object {
    @CheckResult
    fun actionGlobalToNavLatestResult(): NavDirections = MobileNavigationDirections.actionGlobalToNavLatestResult()

    @CheckResult
    fun actionGlobalToNavStatsFragment(): NavDirections = MobileNavigationDirections.actionGlobalToNavStatsFragment()

    @CheckResult
    fun actionGlobalToNavQrCameraView(): NavDirections = MobileNavigationDirections.actionGlobalToNavQrCameraView()
  }
}
