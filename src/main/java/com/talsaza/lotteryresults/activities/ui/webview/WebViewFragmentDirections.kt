package com.talsaza.lotteryresults.activities.ui.webview

import androidx.annotation.CheckResult

import f2.b0_2

import v8.g_2

class WebViewFragmentDirections private constructor() {
  companion object {
    /**
     * This is the one action defined only for this destination. The remaining three repeat the
     * global actions.
     */
    @CheckResult
    fun actionGraphToNavLatestResult(): b0_2 = f2.a_2(g_2.action_graph_to_nav_latest_result)

    @CheckResult
    fun actionGlobalToNavLatestResult(): b0_2 = v8.a_2.a()

    @CheckResult
    fun actionGlobalToNavStatsFragment(): b0_2 = v8.a_2.c()

    @CheckResult
    fun actionGlobalToNavQrCameraView(): b0_2 = v8.a_2.b()
  }
}
