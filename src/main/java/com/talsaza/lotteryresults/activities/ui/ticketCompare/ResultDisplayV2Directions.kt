/*
 * Lists the navigation actions offered from the ticket-compare result screen. One local action is
 * built directly from its resource id, and three global ones forward to
 * MobileNavigationDirections.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import androidx.annotation.CheckResult

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.talsaza.lotteryresults.MobileNavigationDirections
import com.talsaza.lotteryresults.R

class ResultDisplayV2Directions private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries no arguments, so navigating with it passes only the action
     * id.
     */
    @CheckResult
    fun fromAdvanceSearchResultV2DisplayToLatestResult():
        NavDirections = ActionOnlyNavDirections(R.id.from_advance_search_result_v2_display_to_latest_result)

    @CheckResult
    fun actionGlobalToNavLatestResult(): NavDirections = MobileNavigationDirections.actionGlobalToNavLatestResult()

    @CheckResult
    fun actionGlobalToNavStatsFragment(): NavDirections = MobileNavigationDirections.actionGlobalToNavStatsFragment()

    @CheckResult
    fun actionGlobalToNavQrCameraView(): NavDirections = MobileNavigationDirections.actionGlobalToNavQrCameraView()
  }
}
