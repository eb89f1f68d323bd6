/*
 * Tests the manual ticket check and its result screen: a latest-results row prefills the form, and
 * unknown input is refused. The matching rules, padding and trimming of number lists, and waiting
 * on undrawn draws are checked too, along with saving tickets to Firestore. setUp waits for the
 * anonymous sign-in user, because the user's ticket collection depends on it. saved looks a ticket
 * up by its dash-joined number list with a one-shot snapshot listener, and result fills in and
 * submits the form. Chip colours are read back as "win" or "loss" to show which numbers matched.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.MobileAds
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Query
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.activities.Welcome_Activity
import com.talsaza.lotteryresults.activities.ui.camera.CameraFragmentDirections
import com.talsaza.lotteryresults.activities.ui.ticket_store.Store_Item
import com.talsaza.lotteryresults.misc.FirebaseClass
import com.talsaza.lotteryresults.idle
import com.talsaza.lotteryresults.startApp
import com.talsaza.lotteryresults.started
import com.talsaza.lotteryresults.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TicketCompareTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var activity: Welcome_Activity
    private lateinit var nav: NavController

    @Before
    fun setUp() {
        activity = startApp()
        nav = activity.getNavController()
        // The ticket path needs the user of the app's anonymous sign-in.
        waitFor { FirebaseAuth.getInstance().currentUser != null }
    }

    @After
    fun tearDown() {
        // fillAds is set on the class, so it is reset to keep a filled interstitial from reaching
        // later tests.
        MobileAds.fillAds = false
    }

    private fun screen(): View = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun text(id: Int) = screen().findViewById<TextView>(id).text.toString()

    private fun type(id: Int, value: String) = screen().findViewById<EditText>(id).setText(value)

    /**
     * Each chip becomes "text win" or "text loss", depending on whether its background's default
     * colour is win_green.
     */
    private fun chips(id: Int) = screen().findViewById<ChipGroup>(id).let { g ->
        (0 until g.childCount).map { (g.getChildAt(it) as Chip).run { "$text " + if (chipBackgroundColor!!.defaultColor == context.getColor(R.color.win_green)) "win" else "loss" } }
    }

    private fun saved(ticketNum: String, tickets: Query = FirebaseClass.firebaseLotteryUserCollRefV2()): Store_Item? {
        // found is set only if the listener fires during idle, so it may be null. Callers wrap
        // saved in waitFor.
        var found: Store_Item? = null
        tickets.whereEqualTo("ticket_num", ticketNum)
            .addSnapshotListener { snap, _ -> found = snap?.documents?.firstOrNull()?.toObject(Store_Item::class.java) }
            .also { idle() }.remove()
        return found
    }

    /** The drawer's ticket check, filled in and sent on to the result screen. */
    private fun result(name: String, num: String, numbers: String, letter: String? = null) {
        nav.navigate(R.id.nav_advance_search)
        idle()
        // Passing false as the filter argument sets the name without opening the suggestion
        // dropdown.
        screen().findViewById<AutoCompleteTextView>(R.id.ticket_compare_MaAutoComTxView_for_dName).setText(name, false)
        // Lets the screen react to the chosen name before the other fields are typed into.
        idle()
        type(R.id.ticket_compare_MaAutoComTxView_for_dNum, num)
        type(R.id.ticket_compare_MaAutoComTxView_for_number_normal, numbers)
        letter?.let { type(R.id.ticket_compare_MaAutoComTxView_for_Eng_let_1, it) }
        screen().findViewById<View>(R.id.button_lottry_search_advance).performClick()
        idle()
        // A refused form would stay on nav_advance_search, so this proves the input was accepted.
        assertEquals(R.id.nav_advance_search_result, nav.currentDestination!!.id)
    }

    @Test
    fun latestRowOpensPrefilledCheckAndTypedNumbersWinThePrizeAndSaveTheTicket() {
        // Ads are filled so the back press after a win shows the interstitial.
        MobileAds.fillAds = true
        // The mega-power row of the latest results on the start screen.
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_latest_result)
        fun megaPower() = recycler.run {
            // The same fixed-size measure and layout as the list tests, so rows exist without a
            // window.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
            (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.lottery_name).text.startsWith("Mega Power") }
        }
        waitFor { megaPower() != null }
        megaPower()!!.performClick()
        idle()
        assertEquals("mega-power", text(R.id.ticket_compare_MaAutoComTxView_for_dName))
        // The row's name tag and draw number arrive prefilled as text.
        assertEquals("1503", text(R.id.ticket_compare_MaAutoComTxView_for_dNum))
        // mega-power's latest draw has a letter and a super number, no rasi and no special numbers.
        assertTrue(screen().findViewById<View>(R.id.ticket_compare_txInLayout_for_ticket_eng_letter).isVisible)
        assertTrue(screen().findViewById<View>(R.id.ticket_compare_txInLayout_for_Super_num).isVisible)
        assertFalse(screen().findViewById<View>(R.id.ticket_compare_txInLayout_for_Rasi).isVisible)
        assertFalse(screen().findViewById<View>(R.id.layout_hide_for_non_special).isVisible)

        val numbers = screen().findViewById<EditText>(R.id.ticket_compare_MaAutoComTxView_for_number_normal)
        numbers.setText("52")
        // The saved ticket_num "52-7-19-33" shows that the number entered with Done is kept ahead
        // of the numbers typed afterwards.
        numbers.onEditorAction(EditorInfo.IME_ACTION_DONE)
        numbers.setText("7 19 33")
        type(R.id.ticket_compare_MaAutoComTxView_for_Eng_let_1, "k")
        type(R.id.ticket_compare_MaAutoComTxView_for_Super_Num, "11")
        screen().findViewById<View>(R.id.button_lottry_search_advance).performClick()
        idle()
        assertEquals(R.id.nav_advance_search_result, nav.currentDestination!!.id)

        // ticket_num joins the entered numbers with dashes.
        waitFor { saved("52-7-19-33") != null }
        // Any order for a lottery not marked Speical.
        assertEquals(listOf("52 win", "7 win", "19 win", "33 win"), chips(R.id.lottery_chip_group_user_input_nos))
        // All four numbers match, and the prize text reports the jackpot.
        assertTrue(text(R.id.user_input_display_text_user_prize_amount_money).startsWith("Jackpot You won: \n50,000,000"))
        val ticket = saved("52-7-19-33")!!
        assertEquals("50,000,000", ticket.won_amount)
        assertEquals(true, ticket.draw_done)
        // super_match "1" comes from the super number 11 matching the draw.
        assertEquals("1", ticket.super_match)
        assertEquals("k", ticket.eng_letter)

        // Back after a win shows the interstitial, then returns to the latest results.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // After the interstitial, back lands on the latest results, not on the check form.
        assertEquals(R.id.nav_latestResult, nav.currentDestination!!.id)
    }

    @Test
    fun unknownDrawNameAndEmptyDrawNumberAreRefused() {
        nav.navigate(R.id.nav_advance_search)
        idle()
        // Only an unknown name is given and the draw number is empty, so both fields should show
        // an error.
        screen().findViewById<AutoCompleteTextView>(R.id.ticket_compare_MaAutoComTxView_for_dName).setText("moon-ball", false)
        screen().findViewById<View>(R.id.button_lottry_search_advance).performClick()
        idle()
        // The refused form stays on the check screen.
        assertEquals(R.id.nav_advance_search, nav.currentDestination!!.id)
        assertNotNull(screen().findViewById<TextInputLayout>(R.id.ticket_compare_txInLayout_for_dName).error)
        assertNotNull(screen().findViewById<TextInputLayout>(R.id.ticket_compare_txInLayout_for_dNum).error)
    }

    @Test
    fun specialLotteryMatchesOnlyInPlace() {
        // Supiri Vasana is a special lottery. 15 and 4 are not in their drawn places and lose,
        // while the last four match in place, giving four matches and a prize of 40.
        result("supiri-vasana", "2204", "15-4-28-41-56-63", letter = "B")
        waitFor { saved("15-4-28-41-56-63") != null }
        assertEquals(listOf("15 loss", "4 loss", "28 win", "41 win", "56 win", "63 win"),
            chips(R.id.lottery_chip_group_user_input_nos))
        assertEquals("40", saved("15-4-28-41-56-63")!!.won_amount)

        // Stopped and started again (the app sent to the background and back), the listener fires
        // again with the same draw: the same chips, counted once.
        val firstSave = saved("15-4-28-41-56-63")!!.ticket_added_time
        // Drives the activity controller through pause, stop, restart and resume, as when the app
        // is sent to the background and brought back.
        started.pause().stop().restart().resume()
        // A new added time shows the ticket was saved again after the restart.
        waitFor { saved("15-4-28-41-56-63")!!.ticket_added_time != firstSave }
        assertEquals(listOf("15 loss", "4 loss", "28 win", "41 win", "56 win", "63 win"),
            chips(R.id.lottery_chip_group_user_input_nos))
        // The match count still ends in 4, not 8, so the repeated result was not added twice.
        assertTrue(text(R.id.user_input_display_text_user_prize_amount).endsWith("4\n"))

        // Back from the scanner, the recreated screen shows the result again.
        activity.useBuiltInQRScanner()
        waitFor { nav.currentDestination!!.id == R.id.nav_camera_view }
        nav.popBackStack()
        idle()
        waitFor { chips(R.id.lottery_chip_group_user_input_nos).size == 6 }
    }

    @Test
    fun shortListIsPaddedWithZerosAndNoMatchingRulePaysNothing() {
        // Two numbers for a four-number draw. The list is padded with two zeros that lose, and no
        // prize rule matches.
        result("mega-power", "1503", "7-19")
        waitFor { saved("7-19") != null }
        assertEquals(listOf("7 win", "19 win", "0 loss", "0 loss"), chips(R.id.lottery_chip_group_user_input_nos))
        assertTrue(text(R.id.user_input_display_text_user_prize_amount_money).contains("0\tRupees"))
        assertEquals("0", saved("7-19")!!.won_amount)
    }

    @Test
    fun longListIsTrimmedToTheDrawnCountAndAScannedWinGoesToTheSharedCollection() {
        // A scan reaches the result screen from the camera (the toolbar's scan item).
        activity.onOptionsItemSelected(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_scan))
        // The camera destination must be current before its direction to the result screen is
        // valid.
        waitFor { nav.currentDestination!!.id == R.id.nav_camera_view }
        // Arguments: draw name, draw number, six numbers, super number 11, two unset values, and
        // the raw scanned text.
        nav.navigate(CameraFragmentDirections.actionNavCameraViewToNavAdvanceSearchResult(
            "mega-power", "1503", "7-19-33-52-8-9", "11", null, null, "scanned text"))
        idle()
        waitFor { saved("7-19-33-52-8-9") != null }
        // Only the drawn count, four, is kept from the six numbers, and all four win.
        assertEquals(listOf("7 win", "19 win", "33 win", "52 win"), chips(R.id.lottery_chip_group_user_input_nos))
        assertEquals("1,000,000", saved("7-19-33-52-8-9")!!.won_amount)
        // allow_db_common_sync is on in the defaults.
        val shared = FirebaseClass.firestoreOfflineclient().collection("users_tickets_won_new")
        assertEquals("scanned text", saved("7-19-33-52-8-9", shared)!!.scan_raw_data)
    }

    @Test
    fun drawNotInTheDatabaseWaitsAndStillSavesTheTicket() {
        // Draw 1599 is not in the database, so the result must wait while the ticket is still
        // saved.
        result("mega-power", "1599", "1-2-3-4")
        // The save ends with a message that the ticket was saved.
        val shown = ArrayList<View>()
        // Searches the whole window for a view showing the saved message, polling until one
        // appears.
        waitFor { activity.window.decorView.findViewsWithText(shown, context.getString(R.string.ticket_auto_save), View.FIND_VIEWS_WITH_TEXT); shown.isNotEmpty() }
        assertTrue(text(R.id.user_input_display_text_view_Draw_Name).endsWith(context.getString(R.string.waiting_tickets_new)))
        assertEquals(false, saved("1-2-3-4")!!.draw_done)
        // The winning-number chip group stays empty because the draw is not out.
        assertNull(screen().findViewById<ChipGroup>(R.id.lottery_chip_group_winning_nos).getChildAt(0))

        // Left before the interstitial's load has answered (no fill): nothing fails.
        nav.popBackStack()
        // The result screen is opened again and popped at once. executePendingTransactions creates
        // and destroys it before the interstitial's load can answer.
        nav.navigate(R.id.nav_advance_search_result,
            ResultDisplayArgs.Builder("mega-power", "1599", "1-2-3-4", null, null, null, null).build().toBundle())
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        host.executePendingTransactions()
        nav.popBackStack()
        host.executePendingTransactions()
        idle()
        // Both pops leave the check form showing.
        assertEquals(R.id.nav_advance_search, nav.currentDestination!!.id)
    }
}
