/*
 * Shows the entries under the predicitionAll node of the realtime database as a live list ordered
 * by drawName, reusing the latest-result layout binding. onViewCreated logs a screen view, turns
 * the spinner on and calls setupAdapter. setupAdapter builds a FirebaseUI adapter tied to the
 * view's lifecycle, plus a value listener that clears the spinner on each snapshot. Because the
 * adapter follows viewLifecycleOwner, no onStart or onDestroy code starts or stops it; only the
 * value listener is removed by hand in onDestroyView.
 */
package com.talsaza.lotteryresults.activities.ui.prediction

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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
import com.talsaza.lotteryresults.databinding.FragmentLatestResultV2Binding
import com.talsaza.lotteryresults.misc.FirebaseClass
import com.talsaza.lotteryresults.misc.model.Ticket
import com.talsaza.lotteryresults.misc.model.TicketViewHolder
import com.talsaza.lotteryresults.misc.model.Ticket_Adapter

/**
 * Fragment showing the lottery predictions.
 */
class Prediction : Fragment(), Ticket_Adapter.OnItemClickListener {

    private var _binding: FragmentLatestResultV2Binding? = null
    private val binding get() = _binding!!

    /**
     * Taken from the host activity in onCreateView and read only when the layout manager is built.
     */
    private var mcontext: Context? = null

    private var mAdapter: FirebaseRecyclerAdapter<Ticket, TicketViewHolder>? = null
    private var predictionListener: ValueEventListener? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLatestResultV2Binding.inflate(inflater, container, false)
        mcontext = activity
        return binding.root

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        /************************* Firebase Analytics ***************************************************************************************************/
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Prediction")
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        // Turned on before setupAdapter so that the first snapshot from the value listener is what
        // clears it.
        binding.swiperefreshLatest.isRefreshing = true
        setupAdapter()

        binding.swiperefreshLatest.setOnRefreshListener {
            // Redraws from the rows the adapter already holds; it fetches nothing new from the
            // database.
            mAdapter!!.notifyDataSetChanged()
            binding.swiperefreshLatest.isRefreshing = false
        }

    }

    /**
     * Sets up the Firebase adapter and the recycler view with real time updates of the
     * predictions.
     */
    private fun setupAdapter() {

        // This path spelling has to match the node in the database and the path used again in
        // onDestroyView.
        val mRef: DatabaseReference = FirebaseClass.rtbClient().reference.child("predicitionAll")
        mRef.keepSynced(true)


        val options = FirebaseRecyclerOptions.Builder<Ticket>()
                .setLifecycleOwner(viewLifecycleOwner)
                .setQuery(mRef.orderByChild("drawName"), Ticket::class.java)
                .build()


        // Removed in onDestroyView; each view adds its own.
        predictionListener = mRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Runs once per child, so an empty node triggers no redraw while the spinner is
                // still cleared.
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
        binding.recyclerLatestResult.layoutManager = LinearLayoutManager(mcontext)



        mAdapter = Ticket_Adapter(options, this)


        binding.recyclerLatestResult.itemAnimator = DefaultItemAnimator()

        mAdapter!!.notifyDataSetChanged()
        binding.recyclerLatestResult.adapter = mAdapter


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the same path as setupAdapter so the removal reaches the listener added there; the
        // adapter needs no call here because its lifecycle owner stops it.
        predictionListener?.let { FirebaseClass.rtbClient().reference.child("predicitionAll").removeEventListener(it) }
    }

    /**
     * The body is empty, so taps on prediction rows have no effect.
     */
    override fun onItemClicked(ticket: Ticket?) {

    }


}
