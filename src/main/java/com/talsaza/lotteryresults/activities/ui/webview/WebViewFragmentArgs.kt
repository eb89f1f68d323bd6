/*
 * Holds the url argument for the web view screen, and converts it to and from a Bundle or
 * SavedStateHandle under the key url. A missing key falls back to the same default the constructor
 * uses. A key that is present but holds null is still rejected with IllegalArgumentException.
 */
package com.talsaza.lotteryresults.activities.ui.webview

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class WebViewFragmentArgs(
  public val url: String = "https://www.results-site.example/disclaimer"
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("url", this.url)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
      // Setting the class loader first lets unparcelling resolve app classes before the string is
      // read.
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
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebViewFragmentArgs {
      val __url : String?
      if (savedStateHandle.contains("url")) {
        // A non-String value stored under url fails this cast with ClassCastException instead of
        // reaching the null check.
        __url = savedStateHandle.get<Any?>("url") as String?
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
