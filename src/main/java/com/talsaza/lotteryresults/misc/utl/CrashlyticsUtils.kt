package com.talsaza.lotteryresults.misc.utl

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.atomic.AtomicReference

/**
 * Provides global access to the initialized Firebase Crashlytics instance.
 */
object CrashlyticsUtils {
    private const val TAG = "CrashlyticsUtils"
    /**
     * Empty until setCrashlyticsInstance runs; getCrashlytics throws IllegalStateException until
     * then.
     */
    private val crashlyticsInstance = AtomicReference<FirebaseCrashlytics?>()

    /**
     * Gets the Crashlytics instance, throwing if uninitialized.
     */
    fun getCrashlytics(): FirebaseCrashlytics {
        return crashlyticsInstance.get()
            ?: throw IllegalStateException("Crashlytics instance not initialized. Check if CrashlyticsInitializer ran successfully.")
    }

    /**
     * Sets the Crashlytics instance once; later calls are ignored.
     */
    internal fun setCrashlyticsInstance(instance: FirebaseCrashlytics) {
        // compareAndSet from null keeps only the first instance; later calls return without
        // effect.
        crashlyticsInstance.compareAndSet(null, instance)
    }
}
