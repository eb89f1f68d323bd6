/*
 * Robolectric tests of the Graph screen, which charts how often each value came up at each
 * position in a chosen lottery's past draws and writes a best-balls analysis. Tests pick a lottery
 * by setting the autocomplete text without filtering, then idle the looper so the load lands.
 * listLottery adds extra lotteries to the shared Remote Config list, and tearDown removes them and
 * restores the default uncaught-exception handler. Assertions read bars as x to y pairs, card
 * visibility in a fixed order, and axis label formatters.
 */
package com.talsaza.lotteryresults.activities.ui.analytics

import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.misc.FirebaseRemoteConfigTask
import com.talsaza.lotteryresults.misc.Lottery
import com.talsaza.lotteryresults.idle
import com.talsaza.lotteryresults.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GraphTest {

    /**
     * Saved when the test instance is built, so tearDown can restore it if the code under test
     * replaced it.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * Lotteries this test added; the name list is shared across tests, so tearDown removes them.
     */
    private val added = mutableListOf<Lottery>()
    private lateinit var graph: Graph
    /**
     * This order is the order of shownCards' booleans: the pooled card, the letter card, then
     * positions one to six.
     */
    private val cards = listOf(R.id.n_all_graph_card, R.id.english_graph_card, R.id.n1_graph_card, R.id.n2_graph_card,
        R.id.n3_graph_card, R.id.n4_graph_card, R.id.n5_graph_card, R.id.n6_graph_card)

    @After
    fun tearDown() {
        // removeAll drops exactly the instances added here and leaves the default entries.
        FirebaseRemoteConfigTask.getLotteryNameObject().removeAll(added)
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }

    /** A lottery Remote Config lists besides the defaults (Value is its Realtime Database node). */
    private fun listLottery(key: String, value: String) {
        // Key is the text choose types to select this lottery.
        val lottery = Lottery().apply { Key = key; Value = value; Speical = false }
        added.add(lottery)
        FirebaseRemoteConfigTask.getLotteryNameObject().add(lottery)
    }

    /** Starts the app and opens the drawer's Graph entry. */
    private fun open() {
        val activity = startApp()
        // Navigation is committed on the looper, so idle runs before the fragment is looked up.
        activity.getNavController().navigate(R.id.nav_graph)
        shadowOf(Looper.getMainLooper()).idle()
        // The shown screen is the nav host's primary navigation fragment; the cast fails if
        // another screen is on top.
        graph = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as Graph
    }

    private fun choose(name: String) {
        // Passing false sets the text without opening the suggestion popup; the screen reacts to
        // the text change itself.
        graph.requireView().findViewById<AutoCompleteTextView>(R.id.lottery_list_with_sheet_id_txview).setText(name, false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int) = graph.requireView().findViewById<TextView>(id).text.toString()
    private fun shownCards() = cards.map { graph.requireView().findViewById<View>(it).visibility == View.VISIBLE }
    private fun chart(id: Int) = graph.requireView().findViewById<BarChart>(id)
    /**
     * Only the first data set is read, with x and y truncated to Int; for example 11 to 6 is a bar
     * at x 11 with height 6.
     */
    private fun bars(id: Int) = chart(id).data.dataSets[0].entries.map { it.x.toInt() to it.y.toInt() }

    @Test
    fun chosenLotteryShowsFrequencyChartsAndAnalysis() {
        open()
        choose("Mega Power")
        assertEquals("We analyzed\t 40\t results on 2025-Mar-12 (Wed) of \tMega Power", text(R.id.analyse_last_updated))
        assertEquals(listOf(true, true, true, true, true, true, true, false), shownCards())
        assertEquals("Super Number", chart(R.id.barchart_n5).data.dataSets[0].label)
        // Bars keep the order in which values were first met, not numeric order.
        assertEquals(listOf(8 to 1, 11 to 6, 6 to 4, 7 to 4, 3 to 2, 15 to 2, 2 to 3, 1 to 4, 13 to 4, 9 to 2, 5 to 5,
            10 to 1, 14 to 1, 12 to 1), bars(R.id.barchart_n5))
        val analysis = text(R.id.calculations)
        // Each line of the analysis is tab-separated and ends with the range of values its
        // position takes.
        assertTrue(analysis, analysis.startsWith("\nBest English Balls: D\t\t\nOverall Best Balls:\t11\t\t\t(Range: 1 - 80)" +
            "\nBest 1st Balls:\t18\t7\t\t\t(Range: 1 - 55)"))
        assertTrue(analysis, analysis.endsWith("\nBest Super Balls:\t11\t\t\t(Range: 1 - 15)"))
    }

    @Test
    fun lettersChartByAlphabetAndStarSignsByRemoteConfigOrder() {
        // Added before open so the screen's name list includes it.
        listLottery("Lucky Rasi", "lucky-rasi")
        open()
        choose("Supiri Vasana")
        // Letters chart by alphabet index: with the empty label at 0, x 6 is F and x 2 is B.
        assertEquals(listOf(6 to 1, 2 to 2), bars(R.id.barchart_english))
        assertEquals(listOf("") + ('A'..'Z').map { it.toString() },
            chart(R.id.barchart_english).xAxis.valueFormatter.values.toList())
        // Marked Speical: no pooled chart; the fifth position is a plain number here.
        assertEquals(listOf(false, true, true, true, true, true, true, true), shownCards())
        assertTrue(text(R.id.calculations).contains("\nBest 5th Balls:\t51\t57\t56\t\t\t(Range: 51 - 57)"))

        choose("Lucky Rasi")
        // Here the letter slot holds star signs, charted by their place in the Remote Config word
        // list, so x 4 labels as Kataka.
        assertEquals(listOf(4 to 2, 1 to 1), bars(R.id.barchart_english))
        val labels = chart(R.id.barchart_english).xAxis.valueFormatter.values.toList()
        assertEquals(listOf("", "Mesha", "Vrushabha", "Mithuna", "Kataka"), labels.take(5))
        // An empty label at 0 plus twelve signs.
        assertEquals(13, labels.size)
        // These longer labels are drawn turned vertical.
        assertEquals(-90f, chart(R.id.barchart_english).xAxis.labelRotationAngle)
        // The best letter is written in upper case.
        assertTrue(text(R.id.calculations).startsWith("\nBest English Balls: KATAKA\t\t"))
    }

    @Test
    fun lotteryWithoutDrawsHidesEveryCardAndClearsTheAnalysis() {
        listLottery("New Draw", "new-draw")
        open()
        // A lottery with data is chosen first, so the empty one must clear earlier results rather
        // than merely start blank.
        choose("Mega Power")
        choose("New Draw")
        assertEquals(listOf(false, false, false, false, false, false, false, false), shownCards())
        assertEquals("", text(R.id.analyse_last_updated))
        assertEquals("", text(R.id.calculations))
        // The spinner ends hidden, so an empty load still counts as finished.
        assertEquals(View.INVISIBLE, graph.requireView().findViewById<View>(R.id.progressBar_graphing).visibility)
    }

    @Test
    fun screenLoadsAgainAfterTheBackStackAndDropsALateRead() {
        open()
        val activity = graph.requireActivity() as com.talsaza.lotteryresults.activities.Welcome_Activity
        // Kept to check that the name list is not filled twice when the view is rebuilt.
        val names = FirebaseRemoteConfigTask.getLotteryNameObject().size
        // Leaves after the read has started (two main-thread turns: launch, then async) and before it
        // lands; the read then finds no view.
        graph.requireView().findViewById<AutoCompleteTextView>(R.id.lottery_list_with_sheet_id_txview).setText("Mega Power", false)
        val main = android.os.Handler(Looper.getMainLooper())
        // Nested posts queue the navigation behind the load's own queued steps, so the view is
        // gone while the read is still pending.
        main.post {
            main.post {
                activity.getNavController().navigate(R.id.nav_history)
                // Runs the fragment transaction at once instead of on a later turn.
                graph.parentFragmentManager.executePendingTransactions()
            }
        }
        // One idle runs both posts and lets the pending read finish against the destroyed view.
        idle()
        activity.getNavController().popBackStack()
        idle()
        // After returning, the list holds each name once.
        assertEquals(names, graph.requireView().findViewById<AutoCompleteTextView>(R.id.lottery_list_with_sheet_id_txview).adapter.count)
        choose("Mega Power")
        assertEquals("We analyzed\t 40\t results on 2025-Mar-12 (Wed) of \tMega Power", text(R.id.analyse_last_updated))
        // A text that is no lottery's name (typed on a keyboard) starts no load.
        choose("Mega")
        // No load started, so the spinner stays hidden.
        assertEquals(View.INVISIBLE, graph.requireView().findViewById<View>(R.id.progressBar_graphing).visibility)
    }
}
