/*
 * Lists the actions available from the web view screen. One action to the latest result is built
 * from its own resource id, and three global actions are delegated to MobileNavigationDirections.
 */
package com.talsaza.lotteryresults.activities.ui.webview

import androidx.annotation.CheckResult

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.talsaza.lotteryresults.MobileNavigationDirections
import com.talsaza.lotteryresults.R

class WebViewFragmentDirections private constructor() {
  companion object {
    /**
     * Carries no arguments, so navigating with it sends only the action id.
     */
    @CheckResult
    fun actionGraphToNavLatestResult(): NavDirections = ActionOnlyNavDirections(R.id.action_graph_to_nav_latest_result)

    @CheckResult
    fun actionGlobalToNavLatestResult(): NavDirections = MobileNavigationDirections.actionGlobalToNavLatestResult()

    @CheckResult
    fun actionGlobalToNavStatsFragment(): NavDirections = MobileNavigationDirections.actionGlobalToNavStatsFragment()

    @CheckResult
    fun actionGlobalToNavQrCameraView(): NavDirections = MobileNavigationDirections.actionGlobalToNavQrCameraView()
  }
}
