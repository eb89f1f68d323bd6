/*
 * Drives the ticket store screen under Robolectric against Firestore tickets that each test writes
 * itself. Each test saves Store_Item documents, opens the screen through the nav controller,
 * switches the filter by setting the dropdown's text, and reads rows by binding fresh view holders
 * from the screen's adapter. The main looper is idled after each navigation, filter pick and
 * update, so that fragment transactions and data listeners run before the rows are read.
 */
package com.talsaza.lotteryresults.activities.ui.ticket_store

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.SetOptions
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.activities.Welcome_Activity
import com.talsaza.lotteryresults.misc.FirebaseClass
import com.talsaza.lotteryresults.startApp
import com.talsaza.lotteryresults.waitFor
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TicketStoreTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var activity: Welcome_Activity
    private lateinit var store: TicketStore

    @Before
    fun setUp() {
        activity = startApp()
        // The ticket path needs the user MyApplication signs in anonymously at start.
        waitFor { FirebaseAuth.getInstance().currentUser != null }
    }

    /** The fields ResultDisplay.performWrite saves, under its document id. */
    private fun save(name: String, numbers: String, won: String, done: Boolean, superNumber: String? = null) {
        val item = Store_Item()
        item.name = name
        item.name_raw = name
        // draw_num is fixed at 12, so every document id has _12_ in the middle and every row title
        // is the name, two tabs and 12.
        item.draw_num = 12
        item.eng_letter = ""
        item.rasi = ""
        item.ticket_num = numbers
        item.super_num = superNumber
        // The added time is now, which is why the rows show "moments ago".
        item.ticket_added_time = Date().time
        item.won_amount = won
        item.draw_done = done
        // Saving the same name and numbers again reuses the document id, so the merge updates that
        // ticket instead of adding a second one. The first test relies on this to move its ticket
        // from waiting to won.
        FirebaseClass.firebaseLotteryUserCollRefV2().document("${name}_12_$numbers").set(item, SetOptions.merge())
    }

    /** Opens the drawer's TicketStore entry. */
    private fun open() {
        activity.getNavController().navigate(R.id.nav_ticket_store)
        // Idling runs the navigation's fragment transaction, so the TicketStore fragment exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The shown destination is the primary navigation fragment of the nav host's child
        // manager. The cast fails if navigation landed elsewhere.
        store = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as TicketStore
    }

    private fun pick(option: Int) {
        // setText with filtering off sets the text without popping up suggestions. The screen's
        // reaction runs on the idled main looper before rows are read.
        store.requireView().findViewById<AutoCompleteTextView>(R.id.store_list_with_sheet_id_txview)
            .setText(context.getString(option), false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The rows of this test's tickets (the in-process store outlives a test), as Store_Adapter binds them. */
    private fun rows(prefix: String): List<String> {
        val recycler = store.requireView().findViewById<RecyclerView>(R.id.recycler_store_result)
        val adapter = recycler.adapter as Store_Adapter
        // Each position is bound into a newly created holder, so no holder is reused and every
        // text comes from that one bind. Joining title, numbers and date lets a single equality
        // check cover all three.
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(recycler, 0)
            adapter.bindViewHolder(holder, i)
            "${holder.title.text}|${holder.normalNumber.text}|${holder.drawDate.text}"
        }.filter { it.startsWith(prefix) }
    }

    @Test
    fun savedTicketWaitsThenShowsAsWonWhenTheResultIsChecked() {
        save("Job Star", "04-15-28-41", "0", false)
        open()
        // With no pick the screen shows won tickets, so a waiting ticket is absent until the
        // waiting filter is chosen.
        assertEquals(listOf<String>(), rows("Job"))
        pick(R.string.waiting_tickets)
        assertEquals(listOf("Job Star\t\t12|04-15-28-41|moments ago"), rows("Job"))

        save("Job Star", "04-15-28-41", "1,000,000", true)
        // Idling delivers the updated document while the waiting filter is still picked. The
        // ticket is now drawn with an amount, so it leaves that list.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<String>(), rows("Job"))
        pick(R.string.win_tickets)
        assertEquals(listOf("Job Star\t\t12|04-15-28-41|moments ago"), rows("Job"))
    }

    @Test
    fun filtersSplitMixedTicketsByAmountAndDrawState() {
        // Compared as text, "40" ranks above "100,000" because '4' follows '1', so Mix A comes
        // first. "0" is not above "1", so Mix C is not won.
        save("Mix A", "1", "40", true)
        save("Mix B", "2", "100,000", true)
        save("Mix C", "3", "0", true)
        save("Mix D", "4", "0", false)
        open()
        // Won: amount above "1" as text, highest text first.
        assertEquals(listOf("Mix A", "Mix B"), rows("Mix").map { it.substringBefore('\t') })
        pick(R.string.lost_tickets)
        assertEquals(listOf("Mix C"), rows("Mix").map { it.substringBefore('\t') })
        pick(R.string.waiting_tickets)
        assertEquals(listOf("Mix D"), rows("Mix").map { it.substringBefore('\t') })
    }

    @Test
    fun recycledRowShowsTheSuperNumberThatAnEarlierTicketLacked() {
        save("Row A", "1", "0", false)
        save("Row B", "2", "0", false, superNumber = "07")
        open()
        pick(R.string.waiting_tickets)
        val recycler = store.requireView().findViewById<RecyclerView>(R.id.recycler_store_result)
        val adapter = recycler.adapter as Store_Adapter
        // Titles are collected first so that each ticket's position is found by its title rather
        // than assumed from the save order.
        val titles = (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(recycler, 0).also { adapter.bindViewHolder(it, i) }.title.text.toString()
        }
        val holder = adapter.createViewHolder(recycler, 0)
        // Binding one holder first to a ticket without a super number and then to one with "07"
        // checks that the second bind makes the super number view visible again and sets its text,
        // as a reused row needs.
        adapter.bindViewHolder(holder, titles.indexOf("Row A\t\t12"))
        adapter.bindViewHolder(holder, titles.indexOf("Row B\t\t12"))
        assertEquals(View.VISIBLE, holder.superNumber.visibility)
        assertEquals("07", holder.superNumber.text.toString())
    }
}
