/*
 * Shows a stats screen built from the activity-scoped SharedViewModel: a list of per-draw stats,
 * the summed prize total, ticket and attempt counts with their sum, and session start and end
 * times. onCreateView inflates the binding, and onViewCreated then builds the list and reset
 * button before starting one collector per flow. Each collector writes into the binding. The reset
 * button asks for confirmation before calling resetAllStats on the view model.
 */
package com.talsaza.lotteryresults.activities.ui.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.databinding.FragmentStatsBinding
import com.talsaza.lotteryresults.misc.utl.HapticFeedbackUtil
import com.talsaza.lotteryresults.viewmodel.SharedViewModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StatsFragment : Fragment() {

    private var _binding: FragmentStatsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so this state outlives this fragment's view.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    private lateinit var statsAdapter: StatsAdapter

    private val timeFormatter = SimpleDateFormat("hh:mm a", Locale.getDefault())
    /**
     * Formats totals as currency for the English, Sri Lanka locale, whatever the device locale.
     */
    val totalWinningsFormatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale("en", "LK"))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStatsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before observeViewModel, since the stats collector calls
        // statsAdapter.updateStats and the lateinit adapter would throw if it were not yet set.
        setupUI()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Tied to the view lifecycle, so collection is cancelled before onDestroyView clears the
        // binding.
        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.drawStats.collect { statsList ->
                val hasStats = statsList.isNotEmpty()
                // An empty list only hides the content, leaving the old adapter data and total in
                // place behind it.
                binding.emptyStateLayout.isVisible = !hasStats
                binding.nestedScrollView.isVisible = hasStats
                binding.btnResetStats.isVisible = hasStats

                if (hasStats) {
                    statsAdapter.updateStats(statsList)
                    // For example, prizes of 100 and 250 sum to 350, which is then formatted as
                    // currency.
                    val totalWinnings = statsList.sumOf { it.totalPrize }
                    binding.totalWinningsText.text = totalWinningsFormatter.format(totalWinnings)
                }
            }
        }

        // Shows the sum of both counts
        viewLifecycleOwner.lifecycleScope.launch {
            // Emits only once both flows have a value, and again whenever either changes, so 3
            // tickets and 2 attempts show 5.
            sharedViewModel.ticketCountFlow.combine(sharedViewModel.attemptCountFlow) { tickets, attempts -> tickets + attempts }
                .collect { combinedCount ->
                    binding.combinedCountText.text = combinedCount.toString()
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.ticketCountFlow.collect { count ->
                binding.ticketCountText.text = count.toString()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.attemptCountFlow.collect { count ->
                binding.attemptCountText.text = count.toString()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.dateRangeFlow.collect { dateRange ->
                updateSessionTimes(dateRange.start, dateRange.end)
            }
        }
    }

    private fun setupUI() {
        statsAdapter = StatsAdapter(emptyList())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = statsAdapter
        binding.recyclerView.isNestedScrollingEnabled = false

        binding.btnResetStats.setOnClickListener {
            showResetConfirmationDialog()
        }
    }

    private fun showResetConfirmationDialog() {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.agent_mode_reset_title)
            setMessage(R.string.agent_mode_reset_message)
            setIcon(R.drawable.ic_warn)
            setNegativeButton(R.string.no_new) { dialog, _ -> dialog.dismiss() }
            setPositiveButton(R.string.reset) { _, _ ->
                sharedViewModel.resetAllStats()
                HapticFeedbackUtil.performHapticFeedback(HapticFeedbackUtil.FeedbackType.WARNING)
            }
            // Back presses and outside taps don't close the dialog, so only the two buttons do.
            setCancelable(false)
            show()
        }
    }

    private fun updateSessionTimes(start: Long, end: Long) {
        // A timestamp of zero or below is treated as unset and shows the placeholder.
        binding.startTimeText.text = if (start > 0) timeFormatter.format(Date(start)) else "--:--"
        binding.endTimeText.text = if (end > 0) timeFormatter.format(Date(end)) else "--:--"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to avoid holding the
        // destroyed view hierarchy.
        _binding = null
    }
}
