package com.talsaza.lotteryresults.activities.ui.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.talsaza.lotteryresults.misc.utl.CrashlyticsUtils

/**
 * Opens the given URL in the user's default external browser
 * ([Intent.ACTION_VIEW]) instead of embedding it, then navigates back.
 */
class WebViewFragment : Fragment() {
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View? {
    openUrlInBrowser()
    // No view is created.
    return null
  }

  private fun openUrlInBrowser() {
    // A missing arguments bundle or url key falls back to the site's home page, not the disclaimer
    // default in WebViewFragmentArgs.
    val url = arguments?.getString("url") ?: "https://www.results-site.example"
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // If no activity can open the URL, the error is only recorded and the back navigation below
    // still runs.
    try {
      startActivity(intent)
    } catch (e: Exception) {
      CrashlyticsUtils.getCrashlytics().recordException(e)
    }
    // Pop back — this fragment should never be on the back stack
    findNavController().popBackStack()
  }
}
