/*
 * Robolectric tests that start the app and read its latest-results and prediction lists through
 * the RecyclerView, then check that the lists follow changes to the data tree. rows forces a
 * measure and layout at a fixed size so the list creates its child views without a real screen,
 * and names reads each row's lottery_name text from those rows. withChangedData points the
 * lotteryresults.rtdb property at an edited temporary copy of the data file while a check block
 * runs, then restores the property, so waits after the block see the original rows come back. The
 * last test binds both row holder types directly, with UTC as the default zone, to pin down date
 * text and field blanking.
 */
package com.talsaza.lotteryresults.activities.ui.lastest

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.activities.Welcome_Activity
import com.talsaza.lotteryresults.misc.model.Ticket
import com.talsaza.lotteryresults.misc.model.TicketViewHolder
import com.talsaza.lotteryresults.misc.model.TicketViewHolderPaging
import com.talsaza.lotteryresults.misc.model.Ticket_Adapter_Paging
import com.talsaza.lotteryresults.misc.model.Ticket_Adapter
import com.talsaza.lotteryresults.idle
import com.talsaza.lotteryresults.startApp
import com.talsaza.lotteryresults.waitFor
import java.io.File
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LatestResultTest {

    /**
     * Set by open, so every test must call open before using activity or nav.
     */
    private lateinit var activity: Welcome_Activity
    private lateinit var nav: NavController

    /** The app as started: it opens on its start destination, LatestResult. */
    private fun open() {
        activity = startApp()
        nav = activity.getNavController()
    }

    /** The rows as laid out, top first. */
    private fun rows(): List<View> {
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_latest_result)
        // Exact measure specs give the list a definite 1080 by 4000 size, tall enough to lay out
        // more rows than a phone screen would show at once.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 4000)
        // Child index order need not match on-screen order after recycling, so sorting by top
        // gives the rows top first.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.sortedBy { it.top }
    }

    /**
     * A name carries the draw number after three tabs, for example "Mega Power\t\t\t1503".
     */
    private fun names() = rows().map { it.findViewById<TextView>(R.id.lottery_name).text.toString() }

    /** The data file plays the server: a changed copy named by the setting changes the tree. */
    private fun withChangedData(change: JsonObject.() -> Unit, check: () -> Unit) {
        // The original path is kept so the finally block can put it back.
        val data = System.getProperty("lotteryresults.rtdb")
        val copy = File.createTempFile("rtdb", ".json")
        // The whole file is parsed as one JSON object, edited in place by change through apply,
        // and written to the copy. Adding an existing key, such as "mega-power", replaces that
        // entry.
        copy.writeText(JsonParser.parseString(File(data).readText()).asJsonObject.apply(change).toString())
        // From here the tree follows the edited copy, which is what the check block waits on.
        System.setProperty("lotteryresults.rtdb", copy.path)
        try {
            check()
        } finally {
            // Restored even when the check's assertion fails, so later waits and other tests read
            // the original data.
            System.setProperty("lotteryresults.rtdb", data)
            copy.delete()
        }
    }

    /**
     * A minimal draw entry: name, number, ISO date and a single result number rN1.
     */
    private fun draw(name: String, number: Int, date: String) = JsonParser.parseString(
        """{"drawName":"$name","drawNumber":$number,"date":"$date","rN1":1}""")

    @Test
    fun latestDrawsShowNewestFirstFollowTheTreeAndARowOpensTheTicketCheck() {
        open()
        // The list fills asynchronously, so waitFor polls until both rows are present.
        waitFor { names().size == 2 }
        // The newest draw comes first: Supiri Vasana 2204 sits above Mega Power 1503.
        assertEquals(listOf("Supiri Vasana\t\t\t2204", "Mega Power\t\t\t1503"), names())

        // Replacing mega-power in allLatest with draw 1504, dated later, moves Mega Power to the
        // top with its new number.
        withChangedData({ getAsJsonObject("allLatest").add("mega-power", draw("mega-power", 1504, "2025-03-19T14:30:00Z")) }) {
            waitFor { names().first() == "Mega Power\t\t\t1504" }
            assertEquals(listOf("Mega Power\t\t\t1504", "Supiri Vasana\t\t\t2204"), names())
        }
        // Once the original file is back, Mega Power returns to draw 1503 at the bottom.
        waitFor { names().last() == "Mega Power\t\t\t1503" }

        // The bottom row is Mega Power 1503. Clicking it should open the ticket check with the
        // name tag and draw number as string arguments.
        rows().last().performClick()
        // Runs pending main-looper work so the navigation finishes before the destination is read.
        idle()
        assertEquals(R.id.nav_advance_search, nav.currentDestination?.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("mega-power", args.getString("tag_ticket_name"))
        assertEquals("1503", args.getString("tag_ticket_draw_num"))
    }

    @Test
    fun predictionsListByDrawNameAndFollowTheTree() {
        open()
        nav.navigate(R.id.nav_prediction)
        waitFor { names().size == 2 }
        // Predictions are ordered by draw name, so Mega Power comes before Supiri Vasana whatever
        // their dates.
        assertEquals(listOf("Mega Power\t\t\t1504", "Supiri Vasana\t\t\t2205"), names())

        // Adding daily-draw under the predicitionAll key gives three rows, and Daily Draw sorts
        // first by name.
        withChangedData({ getAsJsonObject("predicitionAll").add("daily-draw", draw("daily-draw", 310, "2025-03-21T14:30:00Z")) }) {
            waitFor { names().size == 3 }
            assertEquals("Daily Draw\t\t\t310", names().first())
        }
        // After the restore, only the two original predictions remain.
        waitFor { names().size == 2 }
    }

    @Test
    fun rowFallsBackToThePublishTimeNamesStarsAndLeavesEmptyFieldsBlank() {
        // The default zone is JVM-wide, so it is saved here and restored in finally to keep other
        // tests unaffected.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // The app theme is wrapped around the context so postitem's themed attributes resolve
            // when inflated outside an activity.
            val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_LotteryResults)
            // The FrameLayout only supplies layout params. With attachToRoot false, the inflated
            // row stays detached.
            val holder = TicketViewHolder(LayoutInflater.from(context).inflate(R.layout.postitem, FrameLayout(context), false))
            // Records every ticket the listener receives, so a click can be checked for exactly
            // one call.
            val clicked = mutableListOf<Ticket?>()
            val listener = object : Ticket_Adapter.OnItemClickListener {
                override fun onItemClicked(get: Ticket?) { clicked.add(get) }
            }
            fun text(id: Int) = holder.itemView.findViewById<TextView>(id).text.toString()

            // There is no draw date, so the row falls back to datePublished with an "Updated on"
            // prefix and the time. "MESHA" is shown as "Mesha", and each number is followed by
            // three spaces.
            val prediction = Ticket(drawName = "mega-power", drawNumber = 1504, datePublished = "2025-03-13T08:00:00Z",
                rEnglish = "MESHA", rN1 = 12, rN2 = 21)
            holder.bind(prediction, listener)
            assertEquals("\t\tUpdated on\t2025-Mar-13  (Thu)  08:00", text(R.id.lottery_date))
            assertEquals("Mesha", text(R.id.lottery_result_english))
            assertEquals("12   21   ", text(R.id.lottery_result_num))
            assertEquals("", text(R.id.lottery_result_super))
            assertEquals("", text(R.id.lottery_result_sp_num_1_2_or_bon_1_4))

            // No name: the number alone; a draw date wins; a letter is shown as it is.
            holder.bind(Ticket(drawNumber = 7, date = "2025-03-12T14:30:00Z", rEnglish = "K", rNSuper = 11, rM1 = 3), listener)
            // Without a draw name, the name field shows only the number.
            assertEquals("7", text(R.id.lottery_name))
            assertEquals("2025-Mar-12  (Wed)", text(R.id.lottery_date))
            assertEquals("K   ", text(R.id.lottery_result_english))
            assertEquals("11   ", text(R.id.lottery_result_super))
            assertEquals("3   ", text(R.id.lottery_result_sp_num_1_2_or_bon_1_4))
            // A click on the row passes the bound ticket to the listener. single() also proves it
            // fired just once.
            holder.itemView.performClick()
            assertEquals(7L, clicked.single()?.drawNumber)

            // Recycled for a draw without a letter (or, in History's rows, without a date).
            holder.bind(Ticket(drawNumber = 8, date = "2025-03-12T14:30:00Z"), listener)
            // Rebinding without rEnglish hides the letter view, so the recycled holder does not
            // keep the earlier "K".
            assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.lottery_result_english).visibility)
            // The paging holder is checked the same way. Its second bind also has no date, so the
            // earlier date text must be cleared, not left behind.
            val paging = TicketViewHolderPaging(LayoutInflater.from(context).inflate(R.layout.postitem, FrameLayout(context), false))
            val none = object : Ticket_Adapter_Paging.OnItemClickListener { override fun onItemClicked(get: Ticket?) {} }
            paging.bind(Ticket(drawNumber = 7, date = "2025-03-12T14:30:00Z", rEnglish = "K"), none)
            paging.bind(Ticket(drawNumber = 8), none)
            assertEquals(View.GONE, paging.itemView.findViewById<View>(R.id.lottery_result_english).visibility)
            assertEquals("", paging.itemView.findViewById<TextView>(R.id.lottery_date).text.toString())
        } finally {
            // Restores the zone saved at the start.
            TimeZone.setDefault(zone)
        }
    }
}
