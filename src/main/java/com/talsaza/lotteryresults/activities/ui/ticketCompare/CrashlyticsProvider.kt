/*
 * Hands out the Crashlytics singleton through a plain no-argument function that callers can
 * invoke.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal object CrashlyticsProvider : () -> FirebaseCrashlytics {
    override fun invoke(): FirebaseCrashlytics =
        FirebaseCrashlytics.getInstance()
}
