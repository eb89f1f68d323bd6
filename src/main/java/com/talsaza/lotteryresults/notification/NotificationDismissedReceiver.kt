/*
 * Reports a dismissed notification to NotificationAnalytics, reading its id and type from the
 * broadcast intent's extras.
 */
package com.talsaza.lotteryresults.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the delete intent FCMService puts on each notification and reports the dismissal.
 */
class NotificationDismissedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Missing extras fall back to unknown and general, so every dismissal is still reported
        // with non-null values.
        NotificationAnalytics.trackNotificationDismissed(
            intent.getStringExtra("notification_id") ?: "unknown",
            intent.getStringExtra("notification_type") ?: "general"
        )
    }
}
