package com.talsaza.lotteryresults.misc.utl

import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.atomic.AtomicReference

/**
 * Provides a global access point to the initialized Firebase Analytics instance.
 */
object AnalyticsUtils {
    private const val TAG = "AnalyticsUtils"
    /**
     * Empty until setAnalyticsInstance runs, so getAnalytics throws IllegalStateException if
     * called before then.
     */
    private val analyticsInstance = AtomicReference<FirebaseAnalytics?>()

    /**
     * Returns the initialized Analytics instance.
     */
    fun getAnalytics(): FirebaseAnalytics {
        return analyticsInstance.get()
            ?: throw IllegalStateException("Analytics instance not initialized. Check if AnalyticsInitializer ran successfully.")
    }

    /**
     * Internal setter that stores the instance once available.
     * Ensures the instance is set only once.
     */
    internal fun setAnalyticsInstance(instance: FirebaseAnalytics) {
        // compareAndSet only succeeds while empty, so the first instance stored wins and later
        // calls are silently ignored.
        analyticsInstance.compareAndSet(null, instance)
    }
}
