/*
 * An App Startup initializer that calls MobileAds.initialize with the startup context; an empty
 * dependency list means no other initializer has to run before it.
 */
package com.talsaza.lotteryresults.startup

import android.content.Context

import androidx.startup.Initializer

import com.google.android.gms.ads.MobileAds

/**
 * Starts the Mobile Ads SDK once, through App Startup.
 */
class AdManagerInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        MobileAds.initialize(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
