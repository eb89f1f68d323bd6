/*
 * Runs as a background job that may post one daily reminder notification, which reopens the app
 * when tapped. doWork checks, in order, the reminder toggle, the time of day, the morning-activity
 * flag and the last active date, and returns success at the first check that rules a reminder out.
 * Only a last active date strictly before today leads to sendReminderNotification. That method
 * localizes its strings to the stored app language before it builds the channel and the
 * notification. Any exception makes the run end as failed.
 */
package com.talsaza.lotteryresults.tracking

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.activities.Welcome_Activity
import com.talsaza.lotteryresults.data.AppDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.time.LocalDate
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import java.util.Locale

class ActivityReminderWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    private val tracker = ActivityTracker(applicationContext)
    private val dataStore = AppDataStore.getInstance()

    /**
     * Every check suspends on the first value of a Flow, so the whole body runs on the IO
     * dispatcher.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            val isReminderEnabled = dataStore.dailyReminderEnabled.first()
            if (!isReminderEnabled) {
                return@withContext Result.success()
            }

            val now = LocalTime.now()
            // isAfter is strict, so a run at exactly 8:30 continues while a run at 8:31 returns
            // without sending.
            if (now.isAfter(reminderTime)) {
                return@withContext Result.success()
            }

            val morningActivityEnabled = tracker.getMorningActivityPattern().first()
            if (!morningActivityEnabled) {
                return@withContext Result.success() // No morning activity pattern? No reminders.
            }

            val lastActiveDate = tracker.getLastActiveDate().first()
            val today = LocalDate.now()

            if (lastActiveDate == null) {
                Log.d(TAG, "No last active date found. Skipping reminder.")
            } else if (lastActiveDate.isEqual(today)) {
                Log.d(TAG, "User was already active today ($lastActiveDate). No reminder needed.")
            } else {
                // Counts whole calendar days, so a last active date two days before today gives 2
                // and a reminder is sent.
                val daysInactive = ChronoUnit.DAYS.between(lastActiveDate, today)
                // The equal case is handled above, so this is true only when the stored date lies
                // after today, and then nothing is sent.
                if (daysInactive < 1) {
                    Log.d(TAG, "User was active yesterday ($lastActiveDate). No reminder needed yet.")
                } else {
                    sendReminderNotification()
                }
            }

            Result.success()
        } catch (e: Exception) {
            // The run is reported as failed rather than retried, and no notification is posted.
            Result.failure()
        }
    }

    private suspend fun sendReminderNotification() {
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        // Setup context with current app language
        val currentLang = dataStore.language.first()
        // The stored language string is used as the locale's language code.
        val locale = Locale(currentLang)
        val config = Configuration(applicationContext.resources.configuration)
        config.setLocale(locale)
        val localizedContext = applicationContext.createConfigurationContext(config)

        val channel = NotificationChannel(
            "reminder_notifications",
            localizedContext.getString(R.string.reminder_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = localizedContext.getString(R.string.reminder_channel_description)
        }
        // The same channel id is registered on every send, which refreshes its name and
        // description in the current language.
        notificationManager.createNotificationChannel(channel)

        val intent = Intent(applicationContext, Welcome_Activity::class.java).apply {
            // A tap starts Welcome_Activity in a fresh task and clears any existing one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Only the title and the text come from localizedContext; the channel id must match the
        // one created above.
        val notification = NotificationCompat.Builder(applicationContext, "reminder_notifications")
            .setSmallIcon(R.drawable.ic_noti_icon)
            .setContentTitle(localizedContext.getString(R.string.app_name))
            .setContentText(localizedContext.getString(R.string.daily_reminder_message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        // The id is fixed, so a new reminder replaces an earlier one that is still shown.
        notificationManager.notify(2001, notification)
    }

    private companion object {
        const val TAG = "ActivityReminderWorker"
        /**
         * The latest time of day at which a run may still send a reminder.
         */
        val reminderTime = LocalTime.of(8, 30)
    }
}
