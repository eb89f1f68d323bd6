/*
 * Receives Firebase Cloud Messaging pushes and token refreshes and turns messages into grouped,
 * high-importance notifications. onCreate registers the channel first. onMessageReceived then
 * hands each message to a coroutine on serviceScope, which posts it through showNotification only
 * when the app is not in the foreground or the sender forces it. Each posted message takes a fresh
 * id from the shared counter, used both as notification id and as pending-intent request code, and
 * its group's summary is reposted beside it. On a new token or an error, topic subscriptions are
 * rebuilt from the stored dlb and nlb preferences, and failures go to Crashlytics and
 * NotificationAnalytics.
 */
package com.talsaza.lotteryresults.notification

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.activities.Welcome_Activity
import com.talsaza.lotteryresults.data.AppDataStore
import com.talsaza.lotteryresults.misc.utl.AnalyticsUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicInteger

class FCMService : FirebaseMessagingService() {
    /**
     * Lazy because getSystemService needs the service's base context, which is attached only after
     * construction; the first use is in onCreate.
     */
    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * SupervisorJob keeps one failing handler from cancelling the scope or the other handlers;
     * Dispatchers.Default keeps the work off the main thread that delivers the callbacks.
     */
    private val serviceScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val appDataStore by lazy { AppDataStore.getInstance() }
    private val bundle = Bundle()

    companion object {
        private const val CHANNEL_ID = "lottery_results"
        private const val GROUP_KEY_DLB = "group_dlb"
        private const val GROUP_KEY_NLB = "group_nlb"
        private const val GROUP_KEY_GENERAL = "group_general"
        // Public topic names, the same strings handed to NotificationTopicManager.subscribeTopic.
        const val TOPIC_DLB = "dlb_results"
        const val TOPIC_NLB = "nlb_results"
        const val TOPIC_GENERAL = "general"

        // Shared counter so each posted notification gets its own id; it starts from the clock's
        // seconds, so a restarted process does not reuse the ids of notifications still shown.
        private val notificationIdCounter = AtomicInteger((System.currentTimeMillis() / 1000).toInt())

        // Static so callers without a service instance can use it; cancelAll removes every
        // notification this app has posted, group summaries included.
        fun clearAllNotifications(context: Context) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // On Android 8 and later a notification posted to a channel that does not exist is not
        // shown, so the channel is created before any message is handled; recreating an existing
        // channel keeps the importance the user may have changed.
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        NotificationChannel(
            CHANNEL_ID,
            "Lottery Results",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Lottery result notifications"
            setShowBadge(true)
            enableVibration(true)
        }.also(notificationManager::createNotificationChannel)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Taken before the launch, so processingTime measures how long the coroutine waited to
        // start, not the display work.
        val startTime = System.currentTimeMillis()

        serviceScope.launch {
            try {
                val processingTime = System.currentTimeMillis() - startTime
                // Track notification receipt
                NotificationAnalytics.trackNotificationReceived(message, processingTime)

                // Handle the notification based on app state
                if (!isAppInForeground() || message.data["force_show"] == "true") {
                    // Reached when the app is not in the foreground, or when force_show is exactly
                    // the string "true"; for example, a foreground app with force_show "TRUE" or
                    // no force_show only has the receipt tracked.
                    try {
                        showNotification(message)
                    } catch (e: Exception) {
                        NotificationAnalytics.trackNotificationFailure(
                            message.messageId ?: "unknown",  // Handle nullable messageId
                            e,
                            "display"
                        )
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            } catch (e: Exception) {
                // Catches failures from tracking or the foreground check; display errors are
                // normally caught inside showNotification already.
                handleNotificationError(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                NotificationAnalytics.trackNotificationFailure(
                    message.messageId ?: "unknown",  // Handle nullable messageId
                    e,
                    "processing"
                )
            }
        }
    }

    private fun getUniqueNotificationId(): Int {
        // Ids rise for the life of the process; the counter sits in the companion so every service
        // instance draws from the same sequence.
        return notificationIdCounter.incrementAndGet()
    }

    fun showNotification(message: RemoteMessage) {
        try {
            val notificationType = message.data["type"] ?: "general"
            // For example, type "dlb" goes to group_dlb, while a missing type (read as "general")
            // or an unknown one such as "xyz" goes to group_general.
            val groupKey = when (notificationType) {
                "dlb" -> GROUP_KEY_DLB
                "nlb" -> GROUP_KEY_NLB
                else -> GROUP_KEY_GENERAL
            }
            // Also each pending intent's request code, so a newer message does not replace the
            // extras of an older notification's intents.
            val id = getUniqueNotificationId()
            val intent = Intent(this, Welcome_Activity::class.java).apply {
                // NEW_TASK is required to start an activity from a service context; CLEAR_TASK
                // ends the app's existing task so Welcome_Activity starts as its root.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("NOTIFICATION_DATA", message.data.toString())
            }
            // FLAG_IMMUTABLE is required when targeting Android 12 or later; FLAG_UPDATE_CURRENT
            // replaces the extras of a matching pending intent that has the same request code.
            val pendingIntent = PendingIntent.getActivity(
                this,
                id,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // With no messageId, every such notification carries "unknown" in its dismiss and
            // click extras, so they cannot be told apart by this value.
            val notificationId = message.messageId ?: "unknown"
            val dismissIntent = Intent(this, NotificationDismissedReceiver::class.java).apply {
                putExtra("notification_id", notificationId)
                putExtra("notification_type", notificationType)
            }
            // Used as the delete intent, so NotificationDismissedReceiver gets this broadcast when
            // the user swipes the notification away or clears all.
            val dismissPendingIntent = PendingIntent.getBroadcast(
                this,
                id,
                dismissIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val clickIntent = Intent(this, Welcome_Activity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("notification_id", notificationId)
                putExtra("notification_type", notificationType)
                putExtra("opened_from_notification", true)
            }
            val clickPendingIntent = PendingIntent.getActivity(
                this, id, clickIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val builder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setDeleteIntent(dismissPendingIntent)
                .setContentIntent(clickPendingIntent)
                .setSmallIcon(R.drawable.ic_noti_icon)
                .setAutoCancel(true)
                .apply {
                    // Title and text come only from the notification payload; a data-only message
                    // is posted with neither.
                    message.notification?.let {
                        setContentTitle(it.title)
                        setContentText(it.body)
                    }
                    // Priority governs only devices before Android 8; on later versions the
                    // channel's IMPORTANCE_HIGH decides.
                    priority = NotificationCompat.PRIORITY_MAX
                    setGroup(groupKey)
                    // Children make the sound and vibration, and the summary stays silent, so a
                    // burst of results alerts once per message rather than twice.
                    setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                    setContentIntent(pendingIntent)
                }
            notificationManager.notify(id, builder.build())
            // Posted after the child, so the group already has a member when its summary arrives.
            showGroupSummary(groupKey, message.notification?.title ?: "New Results")
        } catch (e: Exception) {
            // Errors are tracked and reported here and not rethrown, so the outer catch in
            // onMessageReceived does not see display failures from this path.
            NotificationAnalytics.trackNotificationFailure(
                message.messageId ?: "unknown",  // Handle nullable messageId
                e,
                "display"
            )
            // Report non-fatal to Crashlytics
            handleNotificationError(e)
        }
    }

    private fun showGroupSummary(groupKey: String, title: String) {
        val summaryBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_noti_icon)
            .setAutoCancel(true)
            .setGroup(groupKey)
            .setGroupSummary(true)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
        // The id comes from the group key, so it is the same for every message in a group and each
        // post replaces that group's summary rather than adding another.
        notificationManager.notify(groupKey.hashCode(), summaryBuilder.build())
    }

    fun isAppInForeground(): Boolean {
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // A null list is treated as background, so the notification is shown.
        val runningProcesses = activityManager.runningAppProcesses ?: return false
        // Only a process named exactly packageName counts; another process of the app with a
        // ":suffix" name is not treated as foreground.
        return runningProcesses.any { process ->
            process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    process.processName == packageName
        }
    }

    /**
     * The token itself is only passed to analytics here; what changes is the topic subscriptions,
     * with the refresh tracked as success or failure.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        serviceScope.launch {
            try {
                subscribeToTopics()
                NotificationAnalytics.trackTokenRefresh(token, true)
            } catch (e: Exception) {
                NotificationAnalytics.trackTokenRefresh(token, false)
                handleNotificationError(e)
            }
        }
    }

    // A failure is passed on: onNewToken then reports a failed refresh, and the recovery attempt
    // of handleNotificationError records it and ends.
    private suspend fun subscribeToTopics() {
        // first() reads the current stored value once and stops collecting, so later preference
        // changes do not rerun this.
        val dlbEnabled = appDataStore.notificationDlb.first()
        val nlbEnabled = appDataStore.notificationNlb.first()

        if (dlbEnabled) {
            NotificationTopicManager.subscribeTopic(TOPIC_DLB)
        }
        if (nlbEnabled) {
            NotificationTopicManager.subscribeTopic(TOPIC_NLB)
        }
        // general is subscribed whatever the preferences; topics whose preference is off are not
        // unsubscribed here.
        NotificationTopicManager.subscribeTopic(TOPIC_GENERAL)
    }

    /**
     * Returns as soon as the report is made; the resubscription below runs later on serviceScope.
     */
    fun handleNotificationError(e: Exception) {
        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("fcm_error_timestamp", System.currentTimeMillis())
            // Set before the report, so these keys go with it.
            setCustomKey("fcm_error_type", e.javaClass.simpleName)
            // Log non-fatal exception
            recordException(e)
        }

        // Attempt recovery by resubscribing to topics
        serviceScope.launch {
            try {
                subscribeToTopics()
                // The bundle is shared by concurrent error handlers, so it is filled and sent
                // under its lock.
                synchronized(bundle) {
                    with(bundle) {
                        putString("error_type", e.javaClass.simpleName)
                        putString("recovery_timestamp", System.currentTimeMillis().toString())
                    }
                    AnalyticsUtils.getAnalytics()
                        .logEvent("fcm_error_recovery_attempt", bundle)
                }
            } catch (recoveryError: Exception) {
                FirebaseCrashlytics.getInstance().recordException(recoveryError)
            }
        }
    }
}
