/*
 * Feeds Ticket items into a RecyclerView list through DiffUtil, using TicketDiffCallback. Each row
 * inflates the postitem layout into a TicketViewHolder, and binding hands that holder the item
 * together with the one shared click listener.
 */
package com.talsaza.lotteryresults.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.talsaza.lotteryresults.R

class TicketAdapter(private val itemClickListener: OnItemClickListener) : ListAdapter<Ticket, TicketViewHolder>(TicketDiffCallback()) {
    fun interface OnItemClickListener {
        fun onItemClicked(post: Ticket?)
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        val post = getItem(position)
        holder.bind(post, itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.postitem, parent, false)
        return TicketViewHolder(itemView, parent.context)
    }
}
