package com.talsaza.lotteryresults.activities.ui.ticketCompare

import androidx.annotation.CheckResult

import f2.b0_2

import v8.a_2
import v8.g_2

class ResultDisplayV2Directions private constructor() {
  companion object {
    @CheckResult
    fun fromAdvanceSearchResultV2DisplayToLatestResult():
        b0_2 = f2.a_2(g_2.from_advance_search_result_v2_display_to_latest_result)

    @CheckResult
    fun actionGlobalToNavLatestResult(): b0_2 = a_2.a()

    @CheckResult
    fun actionGlobalToNavStatsFragment(): b0_2 = a_2.c()

    @CheckResult
    fun actionGlobalToNavQrCameraView(): b0_2 = a_2.b()
  }
}
