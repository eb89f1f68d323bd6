/*
 * Connects a Firebase query to a RecyclerView: FirebaseRecyclerAdapter hands each Ticket it reads
 * from the options to onBindViewHolder, which passes it to a TicketViewHolder.
 */
package com.talsaza.lotteryresults.misc.model

import android.view.LayoutInflater
import android.view.ViewGroup

import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.talsaza.lotteryresults.R

class Ticket_Adapter(
    options: FirebaseRecyclerOptions<Ticket>,
    private val itemClickListener: OnItemClickListener
) : FirebaseRecyclerAdapter<Ticket, TicketViewHolder>(options) {


    /**
     * Each row's click reports the ticket that row was last bound to.
     */
    interface OnItemClickListener {
        fun onItemClicked(ticket: Ticket?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.postitem, parent, false)
        return TicketViewHolder(view)
    }

    /**
     * The adapter's shared listener is passed on every bind, so all rows report to one receiver.
     */
    override fun onBindViewHolder(viewHolder: TicketViewHolder, position: Int, post: Ticket) {
        viewHolder.bind(post, itemClickListener)
    }
}
