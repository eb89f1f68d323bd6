/*
 * Shows how often each number has been drawn for one lottery. The user picks a lottery name from a
 * list built from remote config, and the matching Lottery entry gives the database path. That path
 * is read once from Firebase Realtime Database, and the result is drawn as bar charts plus a text
 * summary of the most frequent values and their ranges. Control runs from onTextChanged to
 * callnetwork to onDataChange, which stores the snapshot in fsFeed and then calls updateCard and
 * assignValuesToVar. assignValuesToVar refills the shared position_* lists, hasSuper and
 * analyzeString before each graphData* method passes its list to commonGraph.
 */
package com.talsaza.lotteryresults.activities.ui.analytics

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.utils.ColorTemplate
import com.google.android.material.card.MaterialCardView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.databinding.FragmentGraphBinding
import com.talsaza.lotteryresults.misc.FirebaseClass
import com.talsaza.lotteryresults.misc.FirebaseRemoteConfigTask
import com.talsaza.lotteryresults.misc.Lottery
import com.talsaza.lotteryresults.misc.model.Ticket
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.nield.kotlinstatistics.mode
import org.nield.kotlinstatistics.range
import kotlin.coroutines.CoroutineContext

/**
 * The fragment is its own CoroutineScope, and its context joins the Main dispatcher, job and
 * handler.
 */
class Graph : Fragment(), CoroutineScope {
    private var _binding: FragmentGraphBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView, which is why the
     * database callbacks check _binding first.
     */
    private val binding get() = _binding!!
    /**
     * Set only when the view stub is inflated in onDataChange, so assignValuesToVar and every
     * graphData method need a first load to have succeeded.
     */
    private lateinit var graphGroup: View
    /**
     * Parent of every coroutine launched through scope, so onDestroyView can cancel them as a
     * group.
     */
    private val job = Job()
    /**
     * Receives exceptions that coroutines launched in scope leave uncaught, then logs them and
     * sends them to Crashlytics.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        Log.d("GRAPH Error", exception.toString())
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
    /**
     * Summary text for a load; assignValuesToVar clears it at the start and puts it into the
     * calculations view at the end.
     */
    private val analyzeString = StringBuilder()
    /**
     * Becomes true on API 24 or higher and decides whether the most frequent values are added to
     * the summary.
     */
    private var isEqualOrAbove24: Boolean = false
    /**
     * Snapshot from the latest read, assigned before updateCard and assignValuesToVar, which both
     * read it.
     */
    private lateinit var fsFeed: DataSnapshot
    /**
     * Becomes true when a draw has no rN5 but has rNSuper; it switches the fifth series' legend
     * and summary labels to "Super".
     */
    private var hasSuper: Boolean = false
    private lateinit var database: DatabaseReference
    /**
     * Built once, when the fragment is constructed, from coroutineContext, so it runs on Main
     * under job and handler.
     */
    private val scope = CoroutineScope(coroutineContext)
    /**
     * Each position list holds one BarEntry per distinct value, with x as the ball value (or
     * letter position) and y as its count; they are cleared and refilled on every load.
     */
    private val position_english = ArrayList<BarEntry>()
    private val position_one = ArrayList<BarEntry>()
    private val position_two = ArrayList<BarEntry>()
    private val position_three = ArrayList<BarEntry>()
    private val position_four = ArrayList<BarEntry>()
    private val position_five = ArrayList<BarEntry>()
    private val position_six = ArrayList<BarEntry>()
    private val position_n_all = ArrayList<BarEntry>()
    /**
     * Activity captured in onCreateView and used for the error Toast in onCancelled.
     */
    private var mcontext: Context? = null

    /**
     * Display names in the same order as lottery_name_list, so one index serves both lists.
     */
    private val lotteryNameList: MutableList<String> = mutableListOf()
    /**
     * Fetched from FirebaseRemoteConfigTask the first time it is used, then kept for the
     * fragment's lifetime.
     */
    private val lottery_name_list: List<Lottery> by lazy {
        FirebaseRemoteConfigTask.getLotteryNameObject()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered against the fragment's lifecycle, so back presses pop the nav_host_fragment
        // back stack only while this fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Navigation.findNavController(
                        requireActivity(),
                        R.id.nav_host_fragment
                    ).popBackStack()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        _binding = FragmentGraphBinding.inflate(inflater, container, false)
        mcontext = this.activity
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Logs a screen-view analytics event named "Graphs" each time the view is created.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            Bundle().apply { putString(FirebaseAnalytics.Param.SCREEN_NAME, "Graphs") }
        )

        // fillLotteryNames builds an adapter and sets it on a view, so it runs on Main.
        scope.launch {
            withContext(Dispatchers.Main) {
                fillLotteryNames()
            }
        }

        // Each text change that matches a known name starts a fresh load, and so does picking an
        // item from the dropdown, since that sets the text.
        binding.lotteryListWithSheetIdTxLayout.editText?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                /*Do Nothing*/
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val current_lottery_name = binding.lotteryListWithSheetIdTxview.text.toString()
                // The index from lotteryNameList picks the Lottery from the parallel list; a text
                // that is none of the adapter names starts no load.
                val index = lotteryNameList.indexOf(current_lottery_name)
                if (index < 0) return
                val current_endpoint: String = lottery_name_list[index].Value
                // The progress bar is hidden again by onDataChange or onCancelled.
                binding.progressBarGraphing.visibility = View.VISIBLE
                // Runs on Main; the await returns once callnetwork has registered its listener,
                // not when the data arrives.
                scope.launch {
                    async {
                        callnetwork(current_endpoint)
                    }.await()
                }


            }

            override fun afterTextChanged(s: Editable?) {
                /*Do Nothing*/
            }

        })
    }

    /**
     * Fills the dropdown from lottery_name_list and records whether the device is on API 24 or
     * higher.
     */
    fun fillLotteryNames() {
        // VERSION_CODES.N is API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isEqualOrAbove24 = true
        }
        // Names are added in the same order as lottery_name_list, so an index in lotteryNameList
        // is also the index of the matching Lottery; a recreated view fills the list again.
        lotteryNameList.clear()
        for (i in 0..(lottery_name_list.size - 1)) {
            lotteryNameList.add(lottery_name_list[i].Key)
        }
        // The adapter is built on lotteryNameList itself, so its items follow the order filled
        // above.
        val adaptertext =
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                lotteryNameList
            )
        binding.lotteryListWithSheetIdTxview.setAdapter(adaptertext)

    }

    /**
     * Registers a one-time read for the lottery's path; the data is handled later in onDataChange
     * or onCancelled.
     */
    private suspend fun callnetwork(current_endpoint: String) {
        withContext(Dispatchers.Main) {
            // The child path is the Value of the chosen Lottery.
            database = FirebaseClass.rtbClient().reference.child(current_endpoint)
            // Keeps this path synced in the local cache, so later reads of the same lottery can be
            // served from it.
            database.keepSynced(true)
            // A single-value listener fires once with the whole node and is then removed.
            database.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // The view may be gone by the time the read lands.
                    if (_binding == null) return
                    // A ViewStub can be inflated only once; inflating detaches it from its parent,
                    // so later loads reuse the graphGroup kept from the first load.
                    if (binding.viewstubGraphs.parent != null) {
                        graphGroup = binding.viewstubGraphs.inflate()
                    }
                    // fsFeed must be set before the two calls below, which read it;
                    // assignValuesToVar also needs the graphGroup set just above.
                    fsFeed = dataSnapshot //Assign to variable
                    updateCard()
                    assignValuesToVar()
                    binding.progressBarGraphing.visibility = View.INVISIBLE
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    // The failure is reported to Crashlytics and also shown to the user.
                    FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
                    // Safe calls are used because the view may already be destroyed when the read
                    // fails.
                    _binding?.progressBarGraphing?.visibility = View.INVISIBLE
                    Toast.makeText(
                        mcontext,
                        "Error: " + databaseError.message,
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            })
        }
    }

    /**
     * Writes a line with the draw count, the last draw's date and the lottery name.
     */
    fun updateCard() {
        // A lottery whose node is empty or missing has no draw to date, so the line is cleared.
        val lastDraw = fsFeed.children.lastOrNull()
        if (lastDraw == null) {
            binding.analyseLastUpdated.text = ""
            return
        }
        // The last child must have a "date" string in ISO-8601 instant form, as Instant.parse
        // requires.
        val last = lastDraw.child("date").value.toString()
        // The date is shown in the device zone as year, short month name, day and short weekday,
        // using the default locale.
        val instant = Instant.parse(last)
        val text = instant.atZone(ZoneId.systemDefault())
            .format(
                DateTimeFormatter.ofPattern(
                    "yyyy-MMM-dd (E)",
                    Locale.getDefault()
                )
            )

        // The count covers every child of the node, including ones that do not map to a Ticket.
        binding.analyseLastUpdated.text = StringBuilder().append("We analyzed\t ")
            .append(fsFeed.children.count())
            .append("\t results on ")
            .append(text).append(" of \t").append(binding.lotteryListWithSheetIdTxview.text)
    }

    /**
     * Sorts every draw's numbers into one list per position, then fills the matching bar entries,
     * shows or hides each card and adds a summary line per position.
     */
    fun assignValuesToVar() {
        // Local lists collect one value per draw and position; nAll pools all six positions.
        val sN1 = arrayListOf<Float>()
        val sN2 = arrayListOf<Float>()
        val nAll = arrayListOf<Float>()
        val sN3 = arrayListOf<Float>()
        val sN4 = arrayListOf<Float>()
        val sN5 = arrayListOf<Float>()
        val sN6 = arrayListOf<Float>()
        val sEnglish = arrayListOf<String>()
        sEnglish.clear()

        //clear all graph arrays
        position_one.clear()
        position_n_all.clear()
        position_two.clear()
        position_three.clear()
        position_four.clear()
        position_five.clear()
        position_six.clear()
        position_english.clear()
        analyzeString.clear()
        hasSuper = false
        // Children are visited in snapshot order, and any field missing from a draw is simply not
        // added.
        fsFeed.children.forEach { entry ->
            Log.i("JUCK", entry.child("drawNumber").value.toString())
            // Maps the draw onto Ticket; a draw that cannot be mapped gives null and adds nothing.
            val ticket = entry.getValue(object : GenericTypeIndicator<Ticket>() {})
            ticket?.rN1?.let { sN1.add(it.toFloat()) }
            ticket?.rN2?.let { sN2.add(it.toFloat()) }
            ticket?.rN3?.let { sN3.add(it.toFloat()) }
            ticket?.rN4?.let { sN4.add(it.toFloat()) }
            // The fifth series takes rN5 when present, otherwise rNSuper, so one chart serves both
            // layouts.
            if (ticket?.rN5 != null) {
                ticket.rN5?.let { sN5.add(it.toFloat()) }
            } else if (ticket?.rNSuper != null) {
                ticket.rNSuper?.let { sN5.add(it.toFloat()) }
                hasSuper = true
            }

            ticket?.rN6?.let { sN6.add(it.toFloat()) }
            ticket?.rEnglish?.let { sEnglish.add(it) }
        }
        // Pooling counts a number wherever it appears: with sN1 = [3, 7] and sN2 = [7, 12], nAll
        // is [3, 7, 7, 12] and 7 gets a bar of height 2.
        nAll.addAll(sN1)
        nAll.addAll(sN2)
        nAll.addAll(sN3)
        nAll.addAll(sN4)
        nAll.addAll(sN5)
        nAll.addAll(sN6)

        if (sEnglish.size > 0) {
            graphGroup.findViewById<MaterialCardView>(R.id.english_graph_card).visibility =
                View.VISIBLE
            var englishAlphaNumber = true
            // The first letter's length decides the mapping for the whole list: one character uses
            // the A–Z positions, anything longer uses the star keys.
            if (sEnglish[0].length == 1) {//A-Z
                englishAlphaNumber = false
            }
            if (!englishAlphaNumber) { //english
                // With sEnglish = ["B", "B", "D"] this adds the entries (2, 2) and (4, 1).
                for (i in sEnglish.distinct()) {
                    val position = convertStringtoPosition(i)
                    val frequency = Collections.frequency(sEnglish, i)
                    position_english.add(BarEntry(position, frequency.toFloat()))
                }
                graphDataEnglish(false)
            } else {
                for (i in sEnglish.distinct()) {
                    val position = getPositionOfStar(i)
                    val frequency = Collections.frequency(sEnglish, i)
                    position_english.add(BarEntry(position, frequency.toFloat()))
                }
                graphDataEnglish(true)
            }
            // mode() gives the most frequent value, or several if they tie for the top count.
            if (isEqualOrAbove24) {
                analyzeString.append("\nBest English Balls: ")
                for (i in sEnglish.mode()) {
                    analyzeString.append(i).append("\t\t")
                }
            } else {
                // On older devices the summary shows the sorry_unsupport string in place of the
                // best letters.
                analyzeString.append(getString(R.string.sorry_unsupport))
            }
        } else {
            graphGroup.findViewById<MaterialCardView>(R.id.english_graph_card).visibility =
                View.GONE
        }

        // Looks up the current text in lotteryNameList, as onTextChanged does, and reads the
        // chosen lottery's Speical flag; when it is true the pooled chart is hidden.
        val lottery_type = lottery_name_list[lotteryNameList.indexOf(binding.lotteryListWithSheetIdTxview.text.toString())].Speical
        if (lottery_type) {
            graphGroup.findViewById<MaterialCardView>(R.id.n_all_graph_card).visibility =
                View.GONE
        } else {
                if (nAll.size > 0) {
                    for (i in nAll.distinct()) {
                        val frequency = Collections.frequency(nAll, i)
                        position_n_all.add(
                            BarEntry(
                                i,
                                frequency.toFloat()
                            )
                        )
                    }
                    graphGroup.findViewById<MaterialCardView>(R.id.n_all_graph_card).visibility =
                        View.VISIBLE
                    graphDataNAll()
                    analyzeString.append("\nOverall Best Balls:\t")
                    if (isEqualOrAbove24) {
                        for (i in nAll.mode()) {
                            analyzeString.append(i.toInt()).append("\t")
                        }
                    }
                    // range() gives the smallest and largest values, so [3, 7, 7, 12] adds "7" as
                    // best (on API 24 or higher) and "(Range: 3 - 12)".
                    analyzeString.append("\t\t(Range: ").append(nAll.range().start.toInt())
                        .append(" - ").append(nAll.range().endInclusive.toInt()).append(")")
                } else {
                    graphGroup.findViewById<MaterialCardView>(R.id.n_all_graph_card).visibility =
                        View.GONE
                }
        }

        // Each position block follows the same pattern: count the distinct values, show the card,
        // draw the chart and add the best values and range; an empty list hides the card.
        if (sN1.size > 0) {
            for (i in sN1.distinct()) {
                val frequency = Collections.frequency(sN1, i)
                position_one.add(
                    BarEntry(
                        i,
                        frequency.toFloat()
                    )
                )
            }
            graphGroup.findViewById<MaterialCardView>(R.id.n1_graph_card).visibility = View.VISIBLE
            graphDataN1()
            analyzeString.append("\nBest 1st Balls:\t")
            if (isEqualOrAbove24) {
                for (i in sN1.mode()) {
                    analyzeString.append(i.toInt()).append("\t")
                }
            }
            analyzeString.append("\t\t(Range: ").append(sN1.range().start.toInt()).append(" - ")
                .append(sN1.range().endInclusive.toInt()).append(")")
        } else {
            graphGroup.findViewById<MaterialCardView>(R.id.n1_graph_card).visibility = View.GONE
        }
        if (sN2.size > 0) {
            for (i in sN2.distinct()) {
                val frequency = Collections.frequency(sN2, i)
                position_two.add(
                    BarEntry(
                        i,
                        frequency.toFloat()
                    )
                )
            }
            graphGroup.findViewById<MaterialCardView>(R.id.n2_graph_card).visibility = View.VISIBLE
            graphDataN2()
            analyzeString.append("\nBest 2nd Balls:\t")
            if (isEqualOrAbove24) {
                for (i in sN2.mode()) {
                    analyzeString.append(i.toInt()).append("\t")
                }
            }
            analyzeString.append("\t\t(Range: ").append(sN2.range().start.toInt()).append(" - ")
                .append(sN2.range().endInclusive.toInt()).append(")")
        } else {
            graphGroup.findViewById<MaterialCardView>(R.id.n2_graph_card).visibility = View.GONE
        }
        if (sN3.size > 0) {
            for (i in sN3.distinct()) {
                val frequency = Collections.frequency(sN3, i)
                position_three.add(
                    BarEntry(
                        i,
                        frequency.toFloat()
                    )
                )
            }
            graphGroup.findViewById<MaterialCardView>(R.id.n3_graph_card).visibility = View.VISIBLE
            graphDataN3()

            analyzeString.append("\nBest 3rd Balls:\t")
            if (isEqualOrAbove24) {
                for (i in sN3.mode()) {
                    analyzeString.append(i.toInt()).append("\t")
                }
            }
            analyzeString.append("\t\t(Range: ").append(sN3.range().start.toInt()).append(" - ")
                .append(sN3.range().endInclusive.toInt()).append(")")
        } else {
            graphGroup.findViewById<MaterialCardView>(R.id.n3_graph_card).visibility = View.GONE
        }
        if (sN4.size > 0) {
            for (i in sN4.distinct()) {
                val frequency = Collections.frequency(sN4, i)
                position_four.add(BarEntry(i, frequency.toFloat()))
            }
            graphGroup.findViewById<MaterialCardView>(R.id.n4_graph_card).visibility = View.VISIBLE
            graphDataN4()

            analyzeString.append("\nBest 4th Balls:\t")
            if (isEqualOrAbove24) {
                for (i in sN4.mode()) {
                    analyzeString.append(i.toInt()).append("\t")
                }
            }
            analyzeString.append("\t\t(Range: ").append(sN4.range().start.toInt()).append(" - ")
                .append(sN4.range().endInclusive.toInt()).append(")")
        } else {
            graphGroup.findViewById<MaterialCardView>(R.id.n4_graph_card).visibility = View.GONE
        }

        if (sN5.size > 0) {
            for (i in sN5.distinct()) {
                val frequency = Collections.frequency(sN5, i)
                position_five.add(BarEntry(i, frequency.toFloat()))
            }
            graphGroup.findViewById<MaterialCardView>(R.id.n5_graph_card).visibility = View.VISIBLE
            graphDataN5()
            // The label follows hasSuper, which is true if any draw put rNSuper into this series.
            if (hasSuper) {
                analyzeString.append("\nBest Super Balls:\t")
            } else {
                analyzeString.append("\nBest 5th Balls:\t")
            }

            if (isEqualOrAbove24) {
                for (i in sN5.mode()) {
                    analyzeString.append(i.toInt()).append("\t")
                }
            }
            analyzeString.append("\t\t(Range: ").append(sN5.range().start.toInt()).append(" - ")
                .append(sN5.range().endInclusive.toInt()).append(")")
        } else {
            graphGroup.findViewById<MaterialCardView>(R.id.n5_graph_card).visibility = View.GONE
        }
        if (sN6.size > 0) {
            for (i in sN6.distinct()) {
                val frequency = Collections.frequency(sN6, i)
                position_six.add(BarEntry(i, frequency.toFloat()))
            }
            graphGroup.findViewById<MaterialCardView>(R.id.n6_graph_card).visibility = View.VISIBLE
            graphDataN6()
            analyzeString.append("\nBest 6th Balls:\t")
            if (isEqualOrAbove24) {
                for (i in sN6.mode()) {
                    analyzeString.append(i.toInt()).append("\t")
                }
            }
            analyzeString.append("\t\t(Range: ").append(sN6.range().start.toInt()).append(" - ")
                .append(sN6.range().endInclusive.toInt()).append(")")
        } else {
            graphGroup.findViewById<MaterialCardView>(R.id.n6_graph_card).visibility = View.GONE
        }
        // Done after every block so that the summary lines appear in the order they were added.
        binding.calculations.text = analyzeString
    }

    // 1-based position of the key in the star object, 0 when not found
    private fun getPositionOfStar(englet: String): Float {
        var count: Int = 0
        var position: Int = 0
        for (char in FirebaseRemoteConfigTask.getStarObject().keySet()) {
            count++
            if (char == englet) {
                position = count
                break
            }
        }

        return position.toFloat()
    }

    /**
     * Maps an uppercase A–Z letter to 1–26, so "C" gives 3.0; other characters are skipped, a
     * string with no uppercase letter gives 0.0, and when there are several the last one counts.
     */
    private fun convertStringtoPosition(englet: String): Float {
        var index: Int = 0
        for (char in englet.toCharArray()) {
            if (char <= 'Z' && char >= 'A')
                index = (char.code - 'A'.code) + 1
        }
        return index.toFloat()

    }

    fun graphDataNAll() {
        val chart = graphGroup.findViewById<BarChart>(R.id.barchart_n_all)
        // The label is the legend text for the pooled series.
        val barDataSet1 = BarDataSet(position_n_all, "All Number")
        // Bars take the template colors in turn.
        barDataSet1.setColors(
            ColorTemplate.COLORFUL_COLORS,
            1000
        )

        val data = BarData(barDataSet1)
        barDataSet1.setDrawValues(false)
        commonGraph(chart, data)
    }

    /**
     * Draws the letter chart; is_rawValue picks labels from the star object's values (true) or the
     * letters A–Z (false).
     */
    fun graphDataEnglish(is_rawValue: Boolean) {
        val barDataSet1 = BarDataSet(position_english, "English Letter")
        barDataSet1.setColors(
            ColorTemplate.LIBERTY_COLORS,
            1000
        )
        barDataSet1.setDrawValues(false)
        val data = BarData(barDataSet1)

        val chart = graphGroup.findViewById<BarChart>(R.id.barchart_english)
        if (!is_rawValue) {
            // Slot 0 is left empty so that x = 1 is labelled "A", to match the 1-based positions
            // from convertStringtoPosition.
            val xAxisLabel = ArrayList<String>()
            xAxisLabel.add("")
            var ascii_value = 'A'.code //65
            while (ascii_value <= 'Z'.code) {
                xAxisLabel.add(ascii_value.toChar().toString())
                ascii_value++
            }
            chart.xAxis.setLabelCount(26)
            chart.xAxis.labelRotationAngle = 0F
            chart.xAxis.valueFormatter = IndexAxisValueFormatter(xAxisLabel)

        } else {
            // Labels are the star object's values in key order, so bar k is labelled with the
            // value of the k-th key, matching getPositionOfStar.
            val starObject = FirebaseRemoteConfigTask.getStarObject()
            val starIter = starObject.keySet().iterator()
            val xAxisLabel = ArrayList<String>()
            xAxisLabel.add("")
            while (starIter.hasNext()) {
                xAxisLabel.add(starObject[starIter.next()].asString)
            }
            chart.xAxis.setLabelCount(12)
            chart.xAxis.labelRotationAngle = -90F
            chart.xAxis.valueFormatter = IndexAxisValueFormatter(xAxisLabel)
        }
        commonGraph(chart, data)
    }

    /**
     * Applies the styling all the charts share, then sets the data and calls invalidate so the
     * chart redraws with it.
     */
    fun commonGraph(bindingView: BarChart, barData: BarData) {
        bindingView.setHardwareAccelerationEnabled(true)
        // A granularity of 1 keeps axis labels on whole values, which are the only x values used
        // here.
        bindingView.xAxis.granularity = 1f
        bindingView.xAxis.setAvoidFirstLastClipping(false)
        bindingView.axisRight.isEnabled = false
        bindingView.description.text = " "
        bindingView.description.textSize = 5f
        bindingView.xAxis.setLabelCount(20)
        bindingView.axisLeft.setDrawTopYLabelEntry(true)
        bindingView.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Bars animate over 2000 ms horizontally and 1000 ms vertically.
        bindingView.animateXY(2000, 1000)
        bindingView.axisLeft.axisMinimum = 0.0f // start at zero
        bindingView.axisLeft.spaceTop = 20f //leave 20% on top
        bindingView.axisLeft.setDrawGridLines(false)
        bindingView.xAxis.setDrawGridLines(false)
        bindingView.setTouchEnabled(true)
        bindingView.setDragEnabled(true)
        // Only horizontal zoom and drag are allowed, so the count axis stays fixed at zero.
        bindingView.setScaleXEnabled(true)
        bindingView.setScaleYEnabled(false)
        bindingView.setFitBars(true)
        bindingView.setPinchZoom(false)
        // Data is set last so that it is drawn with all the settings above.
        bindingView.data = barData
        bindingView.invalidate()
    }

    fun graphDataN2() {
        //2nd entry
        val chart = graphGroup.findViewById<BarChart>(R.id.barchart_n2)
        // Legend text for the second-position series.
        val barDataSet1 = BarDataSet(position_two, "2nd Number")
        barDataSet1.setColors(
            ColorTemplate.COLORFUL_COLORS,
            1000
        )
        val data = BarData(barDataSet1)


        barDataSet1.setDrawValues(false)
        commonGraph(chart, data)
    }

    fun graphDataN3() {
        //3rd entry
        val chart = graphGroup.findViewById<BarChart>(R.id.barchart_n3)
        // Legend text for the third-position series, with the material color template.
        val barDataSet1 = BarDataSet(position_three, "3rd Number")
        barDataSet1.setColors(
            ColorTemplate.MATERIAL_COLORS,
            1000
        )
        val data = BarData(barDataSet1)

        barDataSet1.setDrawValues(false)
        commonGraph(chart, data)
    }

    fun graphDataN4() {
        //4th entry
        val chart = graphGroup.findViewById<BarChart>(R.id.barchart_n4)
        // Legend text for the fourth-position series, with the pastel color template.
        val barDataSet1 = BarDataSet(position_four, "4th Number")
        barDataSet1.setColors(
            ColorTemplate.PASTEL_COLORS, 1000
        )

        barDataSet1.setDrawValues(false)
        val data = BarData(barDataSet1)
        commonGraph(chart, data)
    }

    fun graphDataN5() {
        //5th entry
        val chart = graphGroup.findViewById<BarChart>(R.id.barchart_n5)
        // The legend says "Super Number" when hasSuper is true, matching the summary label in
        // assignValuesToVar.
        val barDataSet1: BarDataSet = when (hasSuper) {
            true -> {
                BarDataSet(position_five, "Super Number")

            }
            false -> {
                BarDataSet(position_five, "5th Number")

            }
        }
        barDataSet1.setColors(
            ColorTemplate.JOYFUL_COLORS,
            1000
        )

        barDataSet1.setDrawValues(false)
        val data = BarData(barDataSet1)
        commonGraph(chart, data)
    }

    fun graphDataN6() {
        //6th entry
        val chart = graphGroup.findViewById<BarChart>(R.id.barchart_n6)
        // Legend text for the sixth-position series.
        val barDataSet1 = BarDataSet(position_six, "6th Number")
        barDataSet1.setColors(
            ColorTemplate.COLORFUL_COLORS,
            1000
        )
        barDataSet1.setDrawValues(false)
        val data = BarData(barDataSet1)
        commonGraph(chart, data)
    }

    fun graphDataN1() {
        //1st entry
        val chart = graphGroup.findViewById<BarChart>(R.id.barchart_n1)
        // Legend text for the first-position series.
        val barDataSet1 = BarDataSet(position_one, "1st Number")
        barDataSet1.setColors(
            ColorTemplate.JOYFUL_COLORS, 1000
        )

        barDataSet1.setDrawValues(false)
        val data = BarData(barDataSet1)
        commonGraph(chart, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the coroutines started through scope, because scope was built from this same
        // job; the job itself stays active for the next view.
        job.cancelChildren()
        // Clearing the binding makes late database callbacks return early or skip their view
        // updates.
        _binding = null
    }

    /**
     * A getter, so each read builds a new context; scope took its copy once at construction.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job + handler
}
