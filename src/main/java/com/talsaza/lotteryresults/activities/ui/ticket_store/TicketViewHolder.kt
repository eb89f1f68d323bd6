/*
 * Holds six text views of one ticket row, looked up once per holder so that an adapter can fill
 * them without searching the view again.
 */
package com.talsaza.lotteryresults.activities.ui.ticket_store

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.talsaza.lotteryresults.R

/**
 * Each lookup throws at construction if the row layout lacks that ID, because the fields are
 * non-null.
 */
class TicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var title: MaterialTextView = itemView.findViewById(R.id.lottery_name)
        var englishLetter: MaterialTextView = itemView.findViewById(R.id.lottery_result_english)
        var superNumber: MaterialTextView = itemView.findViewById(R.id.lottery_result_super)
        var normalNumber: MaterialTextView = itemView.findViewById(R.id.lottery_result_num)
        var special2orBonus4Num: MaterialTextView = itemView.findViewById(R.id.lottery_result_sp_num_1_2_or_bon_1_4)
        var drawDate: MaterialTextView = itemView.findViewById(R.id.lottery_date)
}
