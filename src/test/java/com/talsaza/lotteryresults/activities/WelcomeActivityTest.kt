/*
 * Robolectric tests of the launcher activity. They cover the first-visit disclaimer, the ad banner
 * and update check on later starts, toolbar menu actions, the drawer, deep links and the daily
 * reminder's scheduling, plus ForceUpdateChecker's version comparison. Most tests start the app
 * through startApp. They then use waitFor or explicit looper idles, because navigation, data store
 * writes and ad loading finish asynchronously.
 */
package com.talsaza.lotteryresults.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.startApp
import com.talsaza.lotteryresults.waitFor
import com.talsaza.lotteryresults.data.AppDataStore
import com.talsaza.lotteryresults.misc.update.ForceUpdateChecker
import common.UpdateState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Builds the activity from a given launch intent for deep-link checks; unlike startApp it
     * neither sets up WorkManager nor writes the first-visit flag.
     */
    private fun start(intent: Intent): Welcome_Activity =
        Robolectric.buildActivity(Welcome_Activity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Throws NullPointerException if the controller has no current destination yet.
     */
    private fun Welcome_Activity.destination() = getNavController().currentDestination!!.id

    private fun Welcome_Activity.menuItem(id: Int): MenuItem = findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)

    @Test
    fun firstVisitShowsTheDisclaimerAndALaterVisitSetsUpAdsAndTheUpdateCheck() {
        val first = startApp(firstVisit = true)
        // The disclaimer appears asynchronously, so the test waits for it before casting the
        // latest dialog.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val disclaimer = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(R.id.nav_latestResult, first.destination())
        // Accepting moves to the settings screen and clears the first-visit flag in the data
        // store; both land later, so each is awaited.
        disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { first.destination() == R.id.nav_setting }
        waitFor { runBlocking { !AppDataStore.getInstance().isFirstVisit.first() } }
        first.finish()

        // The second start is a later visit: the banner container must hold one AdView that has
        // made a request, with its unit id taken from Remote Config.
        val later = startApp()
        val banner = later.findViewById<FrameLayout>(R.id.ad_view_container)
        waitFor { banner.childCount == 1 && (banner.getChildAt(0) as AdView).lastRequest != null }
        val adView = banner.getChildAt(0) as AdView
        assertEquals(FirebaseRemoteConfig.getInstance().getString("always_online_bottom_banner_ad_unit_id"), adView.adUnitId)
        assertNotNull(adView.adSize)
        // The latest dialog is still the first run's disclaimer, so a later visit shows no new
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() === disclaimer)
        // The update check leaves its run time in the ForceUpdatePrefs file, which marks that it
        // ran.
        waitFor {
            context.getSharedPreferences("ForceUpdatePrefs", Context.MODE_PRIVATE).contains("last_check_timestamp")
        }
    }

    @Test
    fun menuAndDeepLinkOpenTheirScreens() {
        val activity = startApp()

        activity.onOptionsItemSelected(activity.menuItem(R.id.action_scan))
        waitFor { activity.destination() == R.id.nav_camera_view }
        // A second scan press while on the camera adds no second camera entry: the entry below is
        // still the start screen.
        activity.onOptionsItemSelected(activity.menuItem(R.id.action_scan))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_latestResult, activity.getNavController().previousBackStackEntry!!.destination.id)
        activity.getNavController().popBackStack()

        // Up at the top level opens the drawer instead of navigating.
        assertTrue(activity.onSupportNavigateUp())
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer opens by animation; twenty 50 ms looper steps with computeScroll, about one
        // second, drive it fully open.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); drawer.computeScroll() }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(R.id.nav_latestResult, activity.destination())

        // Cleared first so the next started activity read below is the share chooser.
        shadowOf(activity).clearNextStartedActivities()
        activity.onOptionsItemSelected(activity.menuItem(R.id.action_share))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent, whose text is the share_url string.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(activity.getString(R.string.share_url), share.getStringExtra(Intent.EXTRA_TEXT))

        activity.onOptionsItemSelected(activity.menuItem(R.id.feedback))
        val feedback = ShadowDialog.getLatestDialog() as AlertDialog
        // The feedback dialog's positive button starts a market-scheme details intent for this
        // package.
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)

        // The deep link opens the scanner for the /scan path only.
        val other = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.results-site.example/other")))
        assertEquals(R.id.nav_latestResult, other.destination())
        // The controller is kept so the same activity can be recreated below.
        val controller = Robolectric.buildActivity(Welcome_Activity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.results-site.example/scan"))).setup()
        val scan = controller.get()
        waitFor { scan.destination() == R.id.nav_camera_view }
        // Left, then rotated: the launch intent is not handled again.
        scan.getNavController().popBackStack()
        // recreate gives the new instance the same launch intent, so landing on the start screen
        // means that intent did not open the camera a second time.
        val rotated = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_latestResult, rotated.destination())

        activity.onOptionsItemSelected(activity.menuItem(R.id.action_exit))
        // isFinishing turns true as soon as finish is called, so no idle is needed.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dailyReminderIsScheduledForTheNext0815() {
        // The clock is read before start, so the expected delay is an upper bound on the delay the
        // activity computes a moment later.
        val before = LocalDateTime.now()
        startApp()
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(Welcome_Activity.REMINDER_WORK).get().single()
        // Example: at 09:00 the target is 08:15 the next day, 23 h 15 min away; at 07:00 it is
        // today's 08:15, 75 min away.
        val target = LocalDateTime.of(before.toLocalDate(), LocalTime.of(8, 15)).let { if (before.isAfter(it)) it.plusDays(1) else it }
        val expected = Duration.between(before, target).toMillis()
        // The 5 s of slack covers the time between this clock read and the activity's own.
        assertTrue(work.initialDelayMillis in (expected - 5_000)..expected)
        assertTrue(work.initialDelayMillis <= Duration.ofDays(1).toMillis())
    }

    @Test
    fun updateIsNeededOnlyWhenTheRequiredVersionIsAboveTheInstalledOne() = runBlocking {
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
        // The state flow is passed in, so the checker's result is read straight from it.
        val state = MutableStateFlow<UpdateState>(UpdateState.Checking)
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

        // A required version equal to the installed one is up to date and starts no activity.
        ForceUpdateChecker(context, context.packageName, state, installed).checkForUpdate(installed)
        assertEquals(UpdateState.UpToDate, state.value)
        assertNull(app.nextStartedActivity)

        // One above the installed version makes an update available and opens the store details
        // page for this package.
        ForceUpdateChecker(context, context.packageName, state, installed + 1).checkForUpdate(installed + 1)
        assertEquals(UpdateState.Available, state.value)
        assertEquals("market://details?id=${context.packageName}", app.nextStartedActivity.dataString)
    }
}
