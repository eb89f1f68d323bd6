/*
 * Initialises the app's shared services in onCreate, in a fixed order, and exposes the application
 * context statically through its companion object.
 */
package com.talsaza.lotteryresults

import android.app.Application
import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talsaza.lotteryresults.data.AppDataStore
import com.talsaza.lotteryresults.misc.utl.AnalyticsUtils
import com.talsaza.lotteryresults.misc.utl.AuthUtils
import com.talsaza.lotteryresults.misc.utl.CrashlyticsUtils

import kotlinx.coroutines.launch

/**
 * The application class: sets up what the screens read before any of them opens.
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first, so getAppContext works for any code the later steps call. Calling
        // getAppContext before onCreate throws NullPointerException.
        instance = this
        AppDataStore.initialize(this)
        FirebaseApp.initializeApp(this)
        // The Analytics and Crashlytics instances are fetched after initializeApp has run.
        AnalyticsUtils.setAnalyticsInstance(FirebaseAnalytics.getInstance(this))
        CrashlyticsUtils.setCrashlyticsInstance(FirebaseCrashlytics.getInstance())
        // Anonymous sign-in gives the user id that the ticket paths use.
        ProcessLifecycleOwner.get().lifecycleScope.launch { AuthUtils.init() }
    }

    companion object {
        /**
         * The setter is private, so only onCreate assigns the instance.
         */
        var instance: MyApplication? = null
            private set

        @JvmStatic
        fun getAppContext(): Context = instance!!.applicationContext
    }
}
