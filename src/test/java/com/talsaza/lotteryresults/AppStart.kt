/*
 * Robolectric helpers shared by the tests. startApp boots the launcher activity with a test
 * WorkManager and a chosen first-visit flag, while idle and waitFor drive the main looper so
 * posted and background work lands before assertions. started keeps the last controller so a test
 * can move that activity through its lifecycle.
 */
package com.talsaza.lotteryresults

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.talsaza.lotteryresults.activities.Welcome_Activity
import com.talsaza.lotteryresults.data.AppDataStore
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as the tests' host does: MyApplication (the manifest's), WorkManager for tests, then
 * the launcher activity on its start destination; a later visit unless [firstVisit].
 */
fun startApp(firstVisit: Boolean = false): Welcome_Activity {
    // WorkManager is set up for tests before the activity is built, so any work enqueued at start
    // goes to the test instance.
    WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
    // The flag is written before the activity is built, so the activity's first read sees the
    // chosen value.
    runBlocking { AppDataStore.getInstance().setFirstVisit(firstVisit) }
    return Robolectric.buildActivity(Welcome_Activity::class.java).also { started = it }.setup().get()
        .also { idle() }
}

/** The controller of the activity that [startApp] started last, to move it through its lifecycle. */
lateinit var started: ActivityController<Welcome_Activity>

/** Runs the main looper's due tasks. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Runs the main looper until [done] (at most 10 s), then a little longer so late database reads and other
 * background work have landed.
 */
fun waitFor(done: () -> Boolean) {
    // A deadline of 10 s; check throws IllegalStateException with "timed out" once it passes.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Polls about every 5 ms and runs due looper tasks between checks.
        idle(); Thread.sleep(5)
    }
    // Five rounds of a 20 ms sleep and an idle, about 100 ms, let work posted just after the
    // condition came true reach the main thread.
    repeat(5) { Thread.sleep(20); idle() }
}
