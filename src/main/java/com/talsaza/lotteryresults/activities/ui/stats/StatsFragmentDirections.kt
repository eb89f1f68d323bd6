package com.talsaza.lotteryresults.activities.ui.stats

import androidx.annotation.CheckResult

import f2.b0_2

import v8.a_2

class StatsFragmentDirections private constructor() {
  companion object {
    @CheckResult
    fun actionGlobalToNavLatestResult(): b0_2 = a_2.a()

    @CheckResult
    fun actionGlobalToNavStatsFragment(): b0_2 = a_2.c()

    @CheckResult
    fun actionGlobalToNavQrCameraView(): b0_2 = a_2.b()
  }
}
