/*
 * Shows Tickets in a RecyclerView page by page, as loaded by FirebaseRecyclerPagingAdapter from
 * DatabasePagingOptions, and binds each one through TicketViewHolderPaging.
 */
package com.talsaza.lotteryresults.misc.model

import android.view.LayoutInflater
import android.view.ViewGroup

import com.firebase.ui.database.paging.DatabasePagingOptions
import com.firebase.ui.database.paging.FirebaseRecyclerPagingAdapter
import com.talsaza.lotteryresults.R

class Ticket_Adapter_Paging(
    options: DatabasePagingOptions<Ticket>,
    private val itemClickListener: OnItemClickListener
) : FirebaseRecyclerPagingAdapter<Ticket, TicketViewHolderPaging>(options) {


    /**
     * Kept apart from Ticket_Adapter's listener, so a screen implements the interface of the
     * adapter it uses.
     */
    interface OnItemClickListener {
        fun onItemClicked(ticket: Ticket?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolderPaging {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.postitem, parent, false)
        return TicketViewHolderPaging(view)
    }

    /**
     * The adapter supplies the Ticket at this position, and the holder wires its click back to the
     * shared listener.
     */
    override fun onBindViewHolder(viewHolder: TicketViewHolderPaging, position: Int, post: Ticket) {
        viewHolder.bind(post, itemClickListener)
    }
}
