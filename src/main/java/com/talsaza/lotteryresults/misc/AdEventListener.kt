/*
 * Turns ad lifecycle callbacks into analytics events. Each override writes the user's uid and a
 * status text into one shared Bundle, then logs that Bundle as an "Admob" event through the
 * FirebaseAnalytics instance for the stored context. The load-failure and load-success callbacks
 * also write a line to logcat under the tag "GRAPH".
 */
package com.talsaza.lotteryresults.misc

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs each ad lifecycle callback as an "Admob" analytics event, with the signed-in user's id (none
 * before the first sign-in has completed).
 */
class AdEventListener(context: Context) : AdListener() {

    val mcontext: Context
    /**
     * This single Bundle is reused by every callback. Because each callback overwrites both the
     * "UUID" and "Status" keys before logging, no value from an earlier event carries into a later
     * one.
     */
    val bundle: Bundle


    init {
        mcontext = context
        bundle = Bundle()
    }

    override fun onAdClosed() {
        // When no user is signed in, the safe call yields null, so the "UUID" key is stored with a
        // null value rather than left out.
        bundle.putString("UUID", FirebaseClass.getAuthUser()?.uid)
        bundle.putString("Status", "Ad closed and return to App")
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(mcontext)
        mFirebaseAnalytics.logEvent("Admob", bundle)
        super.onAdClosed()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        bundle.putString("UUID", FirebaseClass.getAuthUser()?.uid)
        // The status is the error's string form with a fixed text suffix appended, and the same
        // text is sent to logcat.
        bundle.putString("Status", "Ad Failed: " + adError + ".responseInfo")
        Log.i("GRAPH", "Ad Failed: " + adError + ".responseInfo")

        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(mcontext)
        mFirebaseAnalytics.logEvent("Admob", bundle)
    }

    override fun onAdOpened() {

        bundle.putString("UUID", FirebaseClass.getAuthUser()?.uid)
        bundle.putString("Status", "Ad opens overlay on Screen")
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(mcontext)
        mFirebaseAnalytics.logEvent("Admob", bundle)
        super.onAdOpened()
    }

    override fun onAdLoaded() {
        Log.i("GRAPH", "Ad Loaded")
        bundle.putString("UUID", FirebaseClass.getAuthUser()?.uid)
        bundle.putString("Status", "Ad finishes loading")
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(mcontext)
        mFirebaseAnalytics.logEvent("Admob", bundle)
        super.onAdLoaded()
    }

    override fun onAdClicked() {

        bundle.putString("UUID", FirebaseClass.getAuthUser()?.uid)
        bundle.putString("Status", "A Click")
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(mcontext)
        mFirebaseAnalytics.logEvent("Admob", bundle)
        super.onAdClicked()
    }

    override fun onAdImpression() {

        bundle.putString("UUID", FirebaseClass.getAuthUser()?.uid)
        bundle.putString("Status", "An impression")
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(mcontext)
        mFirebaseAnalytics.logEvent("Admob", bundle)
        super.onAdImpression()
    }
}
