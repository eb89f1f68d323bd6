/*
 * Shows the entries under the allLatest node of the realtime database as a live list, and opens a
 * search screen for a tapped entry. onCreateView inflates the binding and keeps the context.
 * onViewCreated logs a screen view and calls setupAdapter. setupAdapter builds a FirebaseUI
 * adapter over the node ordered by date, plus a separate value listener that clears the refresh
 * spinner. The adapter's listening is started in onStart and stopped in onDestroy, while the value
 * listener is removed in onDestroyView.
 */
package com.talsaza.lotteryresults.activities.ui.lastest

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.databinding.FragmentLatestResultV2Binding
import com.talsaza.lotteryresults.misc.FirebaseClass
import com.talsaza.lotteryresults.misc.model.Ticket
import com.talsaza.lotteryresults.misc.model.TicketViewHolder
import com.talsaza.lotteryresults.misc.model.Ticket_Adapter

/**
 * Fragment showing the latest lottery results.
 */
class LatestResult : Fragment(), Ticket_Adapter.OnItemClickListener {

    private var _binding: FragmentLatestResultV2Binding? = null
    /**
     * Throws if read before onCreateView has set _binding, so view access belongs after that call.
     */
    private val binding get() = _binding!!

    private lateinit var mcontext: Context

    /**
     * Built without a lifecycle owner, so onStart and onDestroy start and stop its listening by
     * hand.
     */
    private var mAdapter: FirebaseRecyclerAdapter<Ticket, TicketViewHolder>? = null
    /**
     * Kept so onDestroyView can detach this same listener object from the node.
     */
    private var latestListener: ValueEventListener? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLatestResultV2Binding.inflate(inflater, container, false)
        mcontext = requireContext()
        return binding.root

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The spinner stays on until the first snapshot arrives.
        binding.swiperefreshLatest.isRefreshing = true


        /************************* Firebase Analytics ***************************************************************************************************/
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Latest Lottery")
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)


        setupAdapter()

        // A pull only clears the spinner; fresh rows come from the live listeners, not from this
        // gesture.
        binding.swiperefreshLatest.setOnRefreshListener {
            binding.swiperefreshLatest.isRefreshing = false
        }


    }

    /**
     * Sets up the Firebase adapter and the recycler view with real time updates of the
     * latest results.
     */
    private fun setupAdapter() {

        val mRef: DatabaseReference = FirebaseClass.rtbClient().reference.child("allLatest")
        // Keeps the local copy of this node current even while nothing is listening to it.
        mRef.keepSynced(true)


        val options = FirebaseRecyclerOptions.Builder<Ticket>()
                .setQuery(mRef.orderByChild("date"), Ticket::class.java)
                .build()


        // mAdapter is assigned further down in this method. Firebase delivers onDataChange later
        // on the main thread, so it is set by the time this runs.
        // Removed in onDestroyView; each view adds its own.
        latestListener = mRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // notifyDataSetChanged runs once per child, so a node with no children triggers no
                // redraw, though the spinner below is still cleared.
                for (d: DataSnapshot in dataSnapshot.children) {
                    mAdapter!!.notifyDataSetChanged()
                }
                binding.swiperefreshLatest.isRefreshing = false
            }

            override fun onCancelled(error: DatabaseError) {
                FirebaseCrashlytics.getInstance()
                        .recordException(error.toException())
            }
        })

        binding.recyclerLatestResult.setHasFixedSize(true)

        val linearLayoutManager = LinearLayoutManager(mcontext)
        // The query sorts ascending by date, and reverseLayout puts the last position at the top,
        // so entries with dates A < B < C show as C, B, A from top to bottom.
        linearLayoutManager.reverseLayout = true
        linearLayoutManager.stackFromEnd = true

        binding.recyclerLatestResult.layoutManager = linearLayoutManager


        // A recreated view replaces the adapter, so the one it had stops listening first.
        mAdapter?.stopListening()
        mAdapter = Ticket_Adapter(options, this)


        binding.recyclerLatestResult.itemAnimator = DefaultItemAnimator()
        binding.recyclerLatestResult.adapter = mAdapter
    }


    override fun onStart() {
        super.onStart()
        // On the first start, setupAdapter has already run in onViewCreated, so the adapter exists
        // by this point.
        if (mAdapter != null)
            mAdapter!!.startListening()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Builds a new reference to the same path; removal matches on the listener object, so it
        // detaches the one added in setupAdapter.
        latestListener?.let { FirebaseClass.rtbClient().reference.child("allLatest").removeEventListener(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the database listening that onStart began for the adapter.
        mAdapter!!.stopListening()

    }

    override fun onItemClicked(ticket: Ticket?) {

        val bundle = Bundle()
        // With a null ticket, the name is stored as null while the draw number becomes the text
        // "null", since toString on a null value gives that string.
        bundle.putString("tag_ticket_name", ticket?.drawName)
        bundle.putString("tag_ticket_draw_num", ticket?.drawNumber.toString())
        // Both values go to the nav_advance_search destination under the tag_ticket_name and
        // tag_ticket_draw_num keys, which the receiving screen has to read by those same names.
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(R.id.nav_advance_search, bundle)
    }


}
