/*
 * Tests the statistics screen, with the database emptied first. Scan results fed through
 * SharedViewModel.processApiResponse should appear as ticket and attempt counts, total winnings
 * and one row per lottery. Each response is awaited through ticketCountFlow before the next is
 * sent, so both stored tickets exist before the screen opens. The test then presses reset and
 * confirms in the dialog, and expects the screen to show its empty state. Rows are read by
 * creating and binding holders directly from the adapter, not from the laid-out list.
 */
package com.talsaza.lotteryresults.activities.ui.stats

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.data.db.AppDatabase
import com.talsaza.lotteryresults.misc.utl.RemoteConfigUtils
import com.talsaza.lotteryresults.model.ApiResponse
import com.talsaza.lotteryresults.startApp
import com.talsaza.lotteryresults.waitFor
import com.talsaza.lotteryresults.viewmodel.SharedViewModel
import java.text.NumberFormat
import java.util.Locale
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StatsFragmentTest {

    @Test
    fun scannedTicketsShowPerDrawWithTotalsAndResetEmptiesTheScreen() {
        // Clearing runs on a separate thread and is joined, so the tables are empty before the app
        // starts.
        thread { AppDatabase.getDatabase(ApplicationProvider.getApplicationContext()).clearAllTables() }.join()
        val activity = startApp()
        val vm = ViewModelProvider(activity)[SharedViewModel::class.java]
        // The condition is already true, so this only takes waitFor's own pass before the view
        // model is used.
        waitFor { true }
        // The first two configured lotteries. Value is the name sent in a response, and Key is the
        // label a stats row shows.
        val (a, b) = RemoteConfigUtils.lotteryNameObject
        // As the scan check records them: two tickets, one of them won, and an attempt with no result.
        vm.processApiResponse(ApiResponse(isResultAvailable = true, serial = "S1", name = a.Value, winAmount = 100.0))
        // Recording is asynchronous, so the count is awaited before the next response is sent.
        waitFor { vm.ticketCountFlow.value == 1 }
        vm.processApiResponse(ApiResponse(isResultAvailable = true, serial = "S2", name = b.Value))
        waitFor { vm.ticketCountFlow.value == 2 }
        // A response with no result should count as an attempt, not a ticket.
        vm.processApiResponse(ApiResponse(isResultAvailable = false))

        activity.getNavController().navigate(R.id.nav_stats_fragment)
        waitFor { true }
        val view = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        // The combined count 3 is the 2 tickets plus the 1 attempt.
        assertEquals(listOf("3", "2", "1"), listOf(text(R.id.combined_count_text), text(R.id.ticket_count_text), text(R.id.attempt_count_text)))
        // The expected value uses the same en-LK currency formatter, so the check does not depend
        // on the symbol's exact form.
        assertEquals(NumberFormat.getCurrencyInstance(Locale("en", "LK")).format(100), text(R.id.total_winnings_text))
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = recycler.adapter as StatsAdapter
        // Creating and binding a holder for each position reads every row without relying on
        // layout.
        val rows = (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(recycler, 0).also { adapter.bindViewHolder(it, i) }.binding
            "${holder.textLotteryType.text}|${holder.textTotalScans.text}|${holder.textWonScans.text}"
        }
        // Lottery a has one scan and one win, and lottery b has one scan and no win.
        assertEquals(listOf("${a.Key}|1|1", "${b.Key}|1|0"), rows)
        assertEquals(View.GONE, view.findViewById<View>(R.id.empty_state_layout).visibility)

        view.findViewById<View>(R.id.btn_reset_stats).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { text(R.id.combined_count_text) == "0" }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.empty_state_layout).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.btn_reset_stats).visibility)
        // After reset, the start time shows as "--:--".
        assertEquals("--:--", text(R.id.start_time_text))
    }
}
