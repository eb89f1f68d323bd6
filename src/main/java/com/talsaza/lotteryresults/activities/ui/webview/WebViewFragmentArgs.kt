package com.talsaza.lotteryresults.activities.ui.webview

import android.os.Bundle

import androidx.lifecycle.o0_2

import f2.g_2

import kotlin.jvm.JvmStatic

/**
 * url defaults to the disclaimer page, so a missing key gives that page in both factories. Only an
 * explicit null is rejected.
 */
data class WebViewFragmentArgs(
  public val url: String = "https://www.results-site.example/disclaimer"
) : g_2 {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    return result
  }

  public fun toSavedStateHandle(): o0_2 {
    val result = o0_2()
    result.b(this.url, "url")
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
      bundle.setClassLoader(WebViewFragmentArgs::class.java.getClassLoader())
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        __url = "https://www.results-site.example/disclaimer"
      }
      return WebViewFragmentArgs(__url)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: o0_2): WebViewFragmentArgs {
      val __url : String?
      if (savedStateHandle.b.a.containsKey("url")) {
        // A stored value that is not a String throws ClassCastException here.
        __url = savedStateHandle.a("url") as String?
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
        }
      } else {
        __url = "https://www.results-site.example/disclaimer"
      }
      return WebViewFragmentArgs(__url)
    }
  }
}
