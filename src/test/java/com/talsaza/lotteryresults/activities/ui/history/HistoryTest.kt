/*
 * Robolectric tests of the history screen, which lists a chosen lottery's past draws in a paged
 * recycler and opens the ticket check for a tapped row. setUp starts the app and navigates to
 * history, and choose sets the autocomplete text without filtering. rowsAround forces a measure
 * and layout at a fixed 1080 by 1600 size, so the rows near a position are bound and can be read,
 * and binding the last rows triggers the next page.
 */
package com.talsaza.lotteryresults.activities.ui.history

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.activities.Welcome_Activity
import com.talsaza.lotteryresults.idle
import com.talsaza.lotteryresults.startApp
import com.talsaza.lotteryresults.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    private lateinit var activity: Welcome_Activity
    private lateinit var nav: NavController

    /** The app as started, moved on from its start to the drawer's history screen. */
    @Before
    fun setUp() {
        activity = startApp()
        nav = activity.getNavController()
        nav.navigate(R.id.nav_history)
        idle()
    }

    /**
     * A getter, so each use finds the current view, which matters after back rebuilds the screen.
     */
    private val recycler get() = activity.findViewById<RecyclerView>(R.id.recycler_history)

    private fun choose(name: String) {
        activity.findViewById<AutoCompleteTextView>(R.id.lottery_history_autocomplete).setText(name, false)
        idle()
    }

    /** The rows laid out, top first, after showing the given position. */
    private fun rowsAround(position: Int): List<View> {
        recycler.scrollToPosition(position)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1600)
        // Sorted by top, since child order need not match screen order.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.sortedBy { it.top }
    }

    private fun name(row: View) = row.findViewById<TextView>(R.id.lottery_name).text.toString()

    @Test
    fun chosenLotteryShowsItsDrawsPageByPageAndARowOpensTheTicketCheck() {
        choose("Mega Power")
        // The adapter is attached only after the asynchronous load, so the count is awaited.
        waitFor { (recycler.adapter?.itemCount ?: 0) > 0 }
        // The first load is three pages of ten, oldest draw first.
        assertEquals(30, recycler.adapter!!.itemCount)
        assertEquals("Mega Power\t\t\t1464", name(rowsAround(0).first()))
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.swiperefresh_history).isRefreshing)

        // Showing the last rows loads the next page: the remaining ten draws.
        rowsAround(29)
        waitFor { recycler.adapter!!.itemCount == 40 }
        val last = rowsAround(39).last()
        assertEquals("Mega Power\t\t\t1503", name(last))

        // A row click navigates with the lottery key and the draw number as arguments.
        last.performClick()
        idle()
        assertEquals(R.id.nav_advance_search, nav.currentDestination?.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("mega-power", args.getString("tag_ticket_name"))
        assertEquals("1503", args.getString("tag_ticket_draw_num"))

        // Back shows the chosen lottery's draws again; the names list, filtered by the restored name,
        // holds that name once.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { (recycler.adapter?.itemCount ?: 0) > 0 }
        assertEquals(R.id.nav_history, nav.currentDestination?.id)
        assertEquals("Mega Power\t\t\t1464", name(rowsAround(0).first()))
        // The filtered count arrives asynchronously, so it is awaited.
        waitFor { activity.findViewById<AutoCompleteTextView>(R.id.lottery_history_autocomplete).adapter.count == 1 }
    }

    @Test
    fun aNameNotInTheListLoadsNothingAndBackReturnsToTheStart() {
        choose("Nowhere")
        // An unknown name never attaches an adapter and never starts the refresh spinner.
        assertNull(recycler.adapter)
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.swiperefresh_history).isRefreshing)

        // Back from history returns to the start screen, from which setUp navigated.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.nav_latestResult, nav.currentDestination?.id)
    }
}
