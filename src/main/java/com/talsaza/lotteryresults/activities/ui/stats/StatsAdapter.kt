/*
 * Shows one row per LotteryStat in a RecyclerView, with counts and a currency-formatted prize
 * total. updateStats swaps the whole list and redraws every row.
 */
package com.talsaza.lotteryresults.activities.ui.stats

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.databinding.ItemStatRowBinding
import stats.LotteryStat
import java.text.NumberFormat
import java.util.Locale

class StatsAdapter(private var stats: List<LotteryStat>) :
    RecyclerView.Adapter<StatsAdapter.ViewHolder>() {

    /**
     * One formatter is created per adapter and shared by all rows, using English with the Sri
     * Lanka country code.
     */
    private val currencyFormatter = NumberFormat.getCurrencyInstance(Locale("en", "LK"))

    class ViewHolder(val binding: ItemStatRowBinding) : RecyclerView.ViewHolder(binding.rootView) {
        fun bind(stat: LotteryStat, currencyFormatter: NumberFormat) {
            binding.textLotteryType.text = stat.drawName
            // The counts are shown as plain integers; only the prize goes through the formatter.
            binding.textTotalScans.text = stat.scanCount.toString()
            binding.textValidScans.text = stat.ticketCount.toString()
            binding.textWonScans.text = stat.winCount.toString()

            binding.textTotalAmount.text = currencyFormatter.format(stat.totalPrize)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false so the RecyclerView attaches the row itself, while parent still
        // supplies layout params.
        val binding = ItemStatRowBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_stat_row, parent, false)
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val stat = stats[position]
        holder.bind(stat, currencyFormatter)
    }

    override fun getItemCount(): Int {
        return stats.size
    }

    fun updateStats(newStats: List<LotteryStat>) {
        this.stats = newStats
        // There is no per-item diff, so every visible row is rebound; an empty list leaves no
        // rows.
        notifyDataSetChanged()
    }
}
