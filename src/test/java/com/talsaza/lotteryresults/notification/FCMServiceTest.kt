/*
 * Runs FCMService under Robolectric with FirebaseAnalytics and FirebaseMessaging replaced by
 * shadows that record logged events and subscribed topics in static lists, cleared before each
 * test. deliver hands the service a data-message intent. settle then joins the child coroutines of
 * the service's private serviceScope, read by reflection, so notifications and events exist before
 * the asserts. The tests cover suppression while the app is in front and grouped posting behind
 * it, topic subscription on a new token, and the event sent when a notification's delete intent
 * fires.
 */
package com.talsaza.lotteryresults.notification

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.talsaza.lotteryresults.data.AppDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.CopyOnWriteArrayList

/** Records the events the app logs; analytics is Google's service, not run here. */
@Implements(FirebaseAnalytics::class)
class ShadowAnalytics {
    @Implementation
    fun logEvent(name: String, params: Bundle?) { events += name to params }

    /**
     * The list is static so that every shadow instance Robolectric creates records into one place.
     * Copy-on-write keeps iteration by the test from failing while another thread adds.
     */
    companion object { val events = CopyOnWriteArrayList<Pair<String, Bundle?>>() }
}

/** Records topic subscriptions; subscribing needs Google Play services and the network, not here. */
@Implements(FirebaseMessaging::class)
class ShadowTopics {
    @Implementation
    fun subscribeToTopic(topic: String): Task<Void> { topics += topic; return Tasks.forResult(null) }

    companion object { val topics = CopyOnWriteArrayList<String>() }
}

/**
 * Robolectric only applies shadows to classes in instrumented packages, so the two Firebase
 * packages are listed for the shadows to take effect.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["com.google.firebase.analytics", "com.google.firebase.messaging"],
    shadows = [ShadowAnalytics::class, ShadowTopics::class]
)
class FCMServiceTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val notifications =
        shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    /**
     * JUnit builds a new test instance per test, so each test gets a freshly created service.
     */
    private val service = Robolectric.buildService(FCMService::class.java).create().get()

    @Before
    fun setUp() {
        AppDataStore.initialize(context)
        ShadowAnalytics.events.clear()
        ShadowTopics.topics.clear()
    }

    /**
     * An empty process list makes the app look not in the foreground, so messages after this call
     * are posted.
     */
    private fun toBackground() =
        shadowOf(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(emptyList())

    /** Delivers a data message the way FCM hands it to the service, then waits for its handling. */
    private fun deliver(id: String, vararg data: Pair<String, String>) {
        // FCM delivers a message as this RECEIVE action, with the message id and the data as
        // string extras. handleIntent turns them into a RemoteMessage for the service.
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", id)
            .apply { data.forEach { (key, value) -> putExtra(key, value) } })
        settle()
    }

    private fun settle() = runBlocking {
        val scope = FCMService::class.java.getDeclaredField("serviceScope").apply { isAccessible = true }
            .get(service) as CoroutineScope
        // Joining the scope's child jobs waits for the handling without cancelling the scope,
        // which later deliveries reuse.
        scope.coroutineContext.job.children.forEach { it.join() }
    }

    @Test
    fun messagePostsGroupedNotificationUnlessTheAppIsInFront() {
        // The app starts out in front, so a plain message posts nothing.
        deliver("fg-1", "type" to "dlb")
        assertTrue(notifications.allNotifications.isEmpty())

        // force_show posts even in front. Together with the two background messages, that makes
        // three posts.
        deliver("fg-forced", "type" to "dlb", "force_show" to "true")
        toBackground()
        deliver("bg-1", "type" to "nlb")
        deliver("bg-2", "type" to "other")

        // Each post comes with a summary for its group, and FLAG_GROUP_SUMMARY tells them apart.
        // The type "other" lands in group_general.
        val (summaries, posts) = notifications.allNotifications
            .partition { it.flags and Notification.FLAG_GROUP_SUMMARY != 0 }
        assertEquals(setOf("group_dlb", "group_nlb", "group_general"), summaries.map { it.group }.toSet())
        assertEquals(listOf("group_dlb", "group_general", "group_nlb"), posts.map { it.group }.sorted())
    }

    @Test
    fun newTokenSubscribesTheEnabledTopicsAndGeneral() {
        runBlocking {
            // With dlb off and nlb on, the expected subscriptions are nlb_results and then
            // general, in that order.
            AppDataStore.getInstance().setNotificationDlb(false)
            AppDataStore.getInstance().setNotificationNlb(true)
        }
        service.onNewToken("token")
        settle()

        assertEquals(listOf("nlb_results", "general"), ShadowTopics.topics)
        // single also proves the refresh was logged exactly once.
        assertTrue(ShadowAnalytics.events.single { it.first == "fcm_token_refresh" }.second!!.getBoolean("success"))
    }

    @Test
    fun dismissingANotificationReportsIt() {
        toBackground()
        deliver("bg-dismiss", "type" to "nlb")
        // Sending the delete intent acts as the user dismissing the notification. Idling runs
        // whatever it targets on the main looper.
        notifications.allNotifications.single { it.deleteIntent != null }.deleteIntent.send()
        shadowOf(Looper.getMainLooper()).idle()

        val event = ShadowAnalytics.events.single { it.first == "notification_dismissed" }.second!!
        assertEquals("bg-dismiss", event.getString("notification_id"))
        assertEquals("nlb", event.getString("notification_type"))
    }
}
