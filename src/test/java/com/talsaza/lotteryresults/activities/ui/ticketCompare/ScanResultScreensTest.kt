/*
 * Tests ResultDisplayV2 and ResultBottomSheetFragment, the two screens a scan can open. Ticket
 * texts are checked against a local ResultsApiServer built from the data file. Each entry in
 * tickets pairs a scanned text with the card stroke colour and an HTML fragment it should produce.
 * assertShown waits for the loading indicator to go, then checks the colour and decodes the
 * WebView's base64 page to find the fragment. The database is cleared before each test, so ticket
 * and attempt counts start from nothing.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import android.Manifest
import android.app.Application
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.card.MaterialCardView
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.activities.Welcome_Activity
import com.talsaza.lotteryresults.activities.ui.camera.CameraFragment
import com.talsaza.lotteryresults.data.db.AppDatabase
import com.talsaza.lotteryresults.startApp
import com.talsaza.lotteryresults.waitFor
import com.talsaza.lotteryresults.viewmodel.SharedViewModel
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resultsapi.ResultsApiServer

/** The two screens a scan opens, checking data-file tickets with the results API stand-in. */
@RunWith(RobolectricTestRunner::class)
class ScanResultScreensTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Saved and restored in tearDown, so a handler installed while the app runs does not carry
     * into later tests.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
    private lateinit var server: ResultsApiServer

    // mega-power 1502: the super number 2 wins; supiri-vasana 2203: nothing matches; mega-power 1504: not drawn.
    private val tickets = listOf(
        Triple("MEGA POWER 1502 B 02 08 23 31 59 123456789", R.color.win_green, "Super number: Rs. 100"),
        Triple("SUPIRI VASANA 2203 F 04 10 20 33 45 55 987654321", R.color.colorPrimary, "No prize this time."),
        Triple("MEGA POWER 1504 D 06 12 21 38 47 555555555", R.color.amber, "not out yet"))

    @Before
    fun setUp() {
        // Port 0 makes the server take any free port, and url() reports the address it got.
        server = ResultsApiServer.start(0, File(System.getProperty("lotteryresults.rtdb")!!))
        // Points the app's results API address at the local server.
        System.setProperty("lotteryresults.rc.results_api_url", server.url())
        // Run on a separate thread and joined, so the tables are empty before the app starts.
        thread { AppDatabase.getDatabase(app).clearAllTables() }.join()
    }

    @After
    fun tearDown() {
        server.stop()
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }

    /** Starts the app and opens the camera from the menu's scan item. */
    private fun openCamera(): Welcome_Activity {
        val activity = startApp()
        // Uses the toolbar's scan item, the same path a user takes to the camera.
        activity.onOptionsItemSelected(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_scan))
        // Both conditions are needed: the destination changes before the CameraFragment is
        // attached as primary.
        waitFor { activity.getNavController().currentDestination?.id == R.id.nav_camera_view && activity.screen() is CameraFragment }
        return activity
    }

    /**
     * May be null while a transaction is still pending, which the waits above allow for.
     */
    private fun Welcome_Activity.screen() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment

    /** Waits for the check to end, then asserts the card colour and the HTML shown; returns the status text. */
    private fun assertShown(fragment: Fragment, card: Int, web: Int, colour: Int, html: String): String {
        val view = fragment.requireView()
        waitFor { view.findViewById<View>(R.id.loading_indicator).visibility == View.GONE }
        assertEquals(app.getColor(colour), view.findViewById<MaterialCardView>(card).strokeColor)
        // The page arrives through loadData in base64, so it is decoded before the fragment is
        // searched for.
        val loaded = shadowOf(view.findViewById<WebView>(web)).lastLoadData.data
        assertTrue(String(Base64.decode(loaded, Base64.DEFAULT)).contains(html))
        return view.findViewById<TextView>(R.id.status_text).text.toString()
    }

    @Test
    fun resultDisplayV2ShowsTheResultOfItsNavigationArgument() {
        val activity = openCamera()
        val navController = activity.getNavController()
        for ((text, colour, html) in tickets) {
            // As the camera does after a scan in the ResultDisplayV2 mode.
            navController.navigate(R.id.nav_advance_search_result_v2, ResultDisplayV2Args(text).toBundle())
            // Waits for the fragment itself, not just the destination.
            waitFor { activity.screen() is ResultDisplayV2 }
            // A checked result's status text begins with the Scanned_on string.
            assertTrue(assertShown(activity.screen()!!, R.id.result_card, R.id.result_web_view, colour, html)
                .startsWith(app.getString(R.string.Scanned_on)))
            // Returns to the camera before the next ticket, as after a real scan.
            navController.popBackStack()
            waitFor { activity.screen() is CameraFragment }
        }

        // Left for the scanner and back: the kept result is shown again, and the ticket not checked again.
        val shared = ViewModelProvider(activity)[SharedViewModel::class.java]
        // tickets[2] is mega-power 1504, which is not drawn yet, so an amber card is expected.
        navController.navigate(R.id.nav_advance_search_result_v2, ResultDisplayV2Args(tickets[2].first).toBundle())
        waitFor { activity.screen() is ResultDisplayV2 }
        assertShown(activity.screen()!!, R.id.result_card, R.id.result_web_view, tickets[2].second, tickets[2].third)
        // The attempt count after this check. Coming back must not add to it.
        val attempts = shared.attemptCountFlow.value
        // Granted, so the new camera asks nothing while the first one's request is still open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Opens the camera over the result screen, so the result's view is torn down.
        activity.useBuiltInQRScanner()
        waitFor { activity.screen() is CameraFragment }
        // Popping returns to the ResultDisplayV2 back stack entry, whose view is created again.
        navController.popBackStack()
        waitFor { activity.screen() is ResultDisplayV2 }
        // One full second lets any second check run and change the count before it is compared.
        val end = System.currentTimeMillis() + 1000
        waitFor { System.currentTimeMillis() > end }
        assertShown(activity.screen()!!, R.id.result_card, R.id.result_web_view, tickets[2].second, tickets[2].third)
        assertEquals(attempts, shared.attemptCountFlow.value)
    }

    @Test
    fun bottomSheetShowsTheResultAndCountsTicketsAndAttempts() {
        val activity = openCamera()
        val camera = activity.screen() as CameraFragment
        val shared = ViewModelProvider(activity)[SharedViewModel::class.java]
        // Each sheet is shown with showNow and dismissed with dismissNow, so only one sheet exists
        // while its content is asserted.
        val statuses = tickets.map { (text, colour, html) ->
            // As the camera does after a scan in the bottom sheet mode.
            val sheet = ResultBottomSheetFragment.newInstance(text)
            sheet.showNow(camera.childFragmentManager, ResultBottomSheetFragment.TAG)
            assertShown(sheet, R.id.card, R.id.web_view, colour, html).also { sheet.dismissNow() }
        }
        // The ticket whose draw is not out yet gets the result_not_available status.
        assertEquals(app.getString(R.string.result_not_available), statuses[2])
        // The two checked tickets are stored with their prizes; the draw not yet out is one attempt.
        waitFor { runBlocking { shared.ticketDao.getAllTickets() }.associate { it.serial to it.prize } ==
            mapOf("123456789" to 100.0, "987654321" to 0.0) }
        // Only the ticket whose draw is not out yet counts as an attempt. The other two are stored
        // as tickets.
        waitFor { shared.attemptCountFlow.value == 1 }
    }
}
