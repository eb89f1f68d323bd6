/*
 * Compares Tickets for DiffUtil list updates.
 */
package com.talsaza.lotteryresults.model

import androidx.recyclerview.widget.DiffUtil

class TicketDiffCallback : DiffUtil.ItemCallback<Ticket>() {
    /**
     * Same drawName means the same row, and full equality then decides whether it must be rebound.
     */
    override fun areItemsTheSame(oldItem: Ticket, newItem: Ticket): Boolean {
        return oldItem.drawName == newItem.drawName
    }

    override fun areContentsTheSame(oldItem: Ticket, newItem: Ticket): Boolean {
        return oldItem == newItem
    }
}
