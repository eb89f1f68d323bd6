/*
 * Checks ActivityReminderWorker, which posts notification 2001 at 07:00 but not at 09:00, and only
 * when the daily reminder is on, the user was active yesterday morning, and the app has not been
 * opened today. The worker reads the current time, so clockAt shifts the default time zone until
 * the local clock shows the wanted time, and the @After puts the zone back. store writes the
 * setting and yesterday's activity. reminded runs the worker once directly and reports whether the
 * notification appeared. The posting case is then scheduled through WorkManager's test driver, and
 * a second test checks which opening moments recordAppOpened keeps.
 */
package com.talsaza.lotteryresults.tracking

import android.app.NotificationManager
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.data.AppDataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ActivityReminderWorkerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Moves the default time zone so that the local clock reads [time] now. */
    private fun clockAt(time: LocalTime) {
        // This is the target minus the current UTC time of day, in minutes. For example, 07:00
        // while UTC reads 22:00 gives 420 - 1320 = -900, which the next line wraps to 540, an
        // offset of +09:00.
        var minutes = (time.toSecondOfDay() - LocalTime.now(ZoneOffset.UTC).toSecondOfDay()) / 60
        // Wrapping keeps the offset within twelve hours either way, well inside the ±18 hours
        // ZoneOffset accepts.
        if (minutes > 12 * 60) minutes -= 24 * 60 else if (minutes < -12 * 60) minutes += 24 * 60
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(minutes * 60)))
    }

    /** Stores the setting and yesterday's opening (in the morning or the evening) at local time [at]. */
    private fun store(at: LocalTime, reminder: Boolean, morning: Boolean, openedToday: Boolean = false) = runBlocking {
        clockAt(at)
        // LocalDate.now() uses the zone just set, so yesterday is counted from the shifted local
        // date.
        val yesterday = LocalDate.now().minusDays(1)
        AppDataStore.getInstance().setDailyReminderEnabled(reminder)
        // The edit clears first, so each case starts from only yesterday's date and, for a morning
        // user, yesterday at 07:00.
        context.activityDataStore.edit { prefs ->
            prefs.clear()
            prefs[activeDatesKey] = setOf("$yesterday")
            if (morning) prefs[activeTimesKey] = setOf("${yesterday}T07:00:00")
        }
        // track records an opening today, which is what keeps the openedToday case from reminding.
        if (openedToday) ActivityTracker(context).track()
    }

    private fun reminded(at: LocalTime, reminder: Boolean, morning: Boolean, openedToday: Boolean = false): Boolean {
        store(at, reminder, morning, openedToday)
        // Cancelling first means any notification found afterwards was posted by this run.
        notificationManager.cancelAll()
        // The worker is built and run directly, without scheduling or constraints.
        runBlocking { TestListenableWorkerBuilder<ActivityReminderWorker>(context).build().doWork() }
        return shadowOf(notificationManager).getNotification(2001) != null
    }

    @Test
    fun remindsMorningUsersNotYetActiveTodayBefore0830() {
        AppDataStore.initialize(context)
        // Each false case breaks one condition: reminder off, 09:00, no morning time yesterday,
        // and already opened today.
        assertFalse(reminded(LocalTime.of(7, 0), reminder = false, morning = true))
        assertFalse(reminded(LocalTime.of(9, 0), reminder = true, morning = true))
        assertFalse(reminded(LocalTime.of(7, 0), reminder = true, morning = false))
        assertFalse(reminded(LocalTime.of(7, 0), reminder = true, morning = true, openedToday = true))

        // The posting case runs as the app schedules it: daily unique work, through WorkManager's test driver.
        store(LocalTime.of(7, 0), reminder = true, morning = true)
        // The synchronous executor runs work on the thread that triggers it. getTestDriver is
        // nullable because it exists only after this initialization.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        val request = PeriodicWorkRequestBuilder<ActivityReminderWorker>(1, TimeUnit.DAYS)
            .setConstraints(Constraints.Builder().setRequiresBatteryNotLow(true).build())
            .setInitialDelay(1, TimeUnit.HOURS)
            .build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("reminder", ExistingPeriodicWorkPolicy.KEEP, request)
        WorkManagerTestInitHelper.getTestDriver(context)!!.run {
            // Marking the battery constraint and the one-hour delay as met makes the periodic work
            // eligible to run now.
            setAllConstraintsMet(request.id)
            setInitialDelayMet(request.id)
        }
        // doWork suspends, so the worker may finish on another thread after the driver returns.
        // The notification is therefore polled for up to ten seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(notificationManager).getNotification(2001) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        val reminder = shadowOf(notificationManager).getNotification(2001)
        assertEquals(context.getString(R.string.daily_reminder_message), shadowOf(reminder).contentText)
    }

    @Test
    fun recordAppOpenedKeepsOnlyMorningMoments() {
        val prefs = mutablePreferencesOf()
        val today = LocalDate.now()
        // 04:59 and 12:01 fall outside while 05:00 and 12:00 are kept, so the window includes both
        // ends. The date is still recorded for every call.
        listOf(LocalTime.of(4, 59), LocalTime.of(5, 0), LocalTime.of(12, 0), LocalTime.of(12, 1))
            .forEach { prefs.recordAppOpened(42L, LocalDateTime.of(today, it)) }

        assertEquals(setOf("${today}T05:00:00", "${today}T12:00:00"), prefs[activeTimesKey])
        assertEquals(setOf(today.toString()), prefs[activeDatesKey])
        assertEquals(42L, prefs[lastOpenedKey])
    }
}
