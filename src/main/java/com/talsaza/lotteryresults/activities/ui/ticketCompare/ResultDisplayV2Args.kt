/*
 * Carries the single required tag_lottery_raw_data string into the ticket-compare result screen,
 * and converts it to and from a Bundle or SavedStateHandle under that same key. The to* methods
 * write the key, and the companion's from* methods read it back. Because the field has no default,
 * the from* methods throw IllegalArgumentException when the key is absent or holds null.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class ResultDisplayV2Args(
    public val tagLotteryRawData: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("tag_lottery_raw_data", this.tagLotteryRawData)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("tag_lottery_raw_data", this.tagLotteryRawData)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ResultDisplayV2Args {
      // The class loader is set before any read, so values unparcelled from the bundle resolve
      // against this app's classes.
      bundle.setClassLoader(ResultDisplayV2Args::class.java.getClassLoader())
      val __tagLotteryRawData : String?
      if (bundle.containsKey("tag_lottery_raw_data")) {
        __tagLotteryRawData = bundle.getString("tag_lottery_raw_data")
        if (__tagLotteryRawData == null) {
          throw IllegalArgumentException("Argument \"tag_lottery_raw_data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tag_lottery_raw_data\" is missing and does not have an android:defaultValue")
      }
      return ResultDisplayV2Args(__tagLotteryRawData)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ResultDisplayV2Args {
      val __tagLotteryRawData : String?
      if (savedStateHandle.contains("tag_lottery_raw_data")) {
        // A non-String value under the key fails this cast with ClassCastException instead of
        // reaching the IllegalArgumentException below.
        __tagLotteryRawData = savedStateHandle.get<Any?>("tag_lottery_raw_data") as String?
        if (__tagLotteryRawData == null) {
          throw IllegalArgumentException("Argument \"tag_lottery_raw_data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tag_lottery_raw_data\" is missing and does not have an android:defaultValue")
      }
      return ResultDisplayV2Args(__tagLotteryRawData)
    }
  }
}
