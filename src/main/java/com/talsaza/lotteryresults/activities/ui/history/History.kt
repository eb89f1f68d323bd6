/*
 * Shows a paged list of stored lottery tickets from the Firebase Realtime Database for a lottery
 * the user picks from an autocomplete list. The lottery entries come from remote config as
 * key/value pairs. Typing an exact key resolves its value as the database path and builds or
 * re-points the paging adapter. The swipe-refresh spinner is driven both by the refresh gesture
 * and by the adapter's load states. Back pops to the latest-result screen, and tapping a ticket
 * opens the search screen with the lottery path and draw number.
 */
package com.talsaza.lotteryresults.activities.ui.history

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.firebase.ui.database.paging.DatabasePagingOptions
import com.firebase.ui.database.paging.FirebaseRecyclerPagingAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.Query
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.databinding.FragmentHistoryBinding
import com.talsaza.lotteryresults.misc.FirebaseClass
import com.talsaza.lotteryresults.misc.FirebaseRemoteConfigTask
import com.talsaza.lotteryresults.misc.Lottery
import com.talsaza.lotteryresults.misc.model.Ticket
import com.talsaza.lotteryresults.misc.model.TicketViewHolderPaging
import com.talsaza.lotteryresults.misc.model.Ticket_Adapter_Paging
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class History : Fragment(), Ticket_Adapter_Paging.OnItemClickListener {
    private var _binding: FragmentHistoryBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, since _binding is
     * cleared when the view is destroyed.
     */
    private val binding get() = checkNotNull(_binding)

    //Context
    private var mcontext: Context? = null

    //Adapter
    private var mAdapter: FirebaseRecyclerPagingAdapter<Ticket, TicketViewHolderPaging>? = null

    //Firebase Reference Location
    private var lotteryPath: String? = null

    /**
     * Holds only the keys of lottery_name_list, in the same order, so an index found here
     * addresses the matching entry there.
     */
    private val lotteryNameList: MutableList<String> = mutableListOf()
    /**
     * Fetched from remote config on first use and kept for this fragment instance, so later config
     * changes are not seen until a new instance is made.
     */
    private val lottery_name_list: List<Lottery> by lazy {
        FirebaseRemoteConfigTask.getLotteryNameObject()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start and registered against the fragment's lifecycle, so it replaces
        // the default back action while this fragment is active. It pops down to the latest-result
        // destination and keeps that destination on the stack.
        val onBackPressedCallback: OnBackPressedCallback =
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        Navigation.findNavController(
                                requireActivity(),
                                R.id.nav_host_fragment
                        ).popBackStack(
                                R.id.nav_latestResult,
                                false //inclusive
                        )
                    }
                }

        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)
        // The hosting activity, used as the context for the layout manager.
        mcontext = activity
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "History")
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        val recyclerView = binding.recyclerHistory

        // use a linear layout manager
        val layoutManager = LinearLayoutManager(mcontext)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()

        //AutoComplete
        lotteryNameList.clear()
        // The list is cleared first because the fragment instance, and this field, outlive a
        // recreated view, so refilling without clearing would duplicate every key.
        for (i in lottery_name_list.indices) {
            lotteryNameList.add(lottery_name_list[i].Key)
        }

        val adapter = ArrayAdapter(
                requireContext(), android.R.layout.simple_spinner_item, lotteryNameList
        )
        binding.lotteryHistoryAutocomplete.setAdapter(adapter)

        binding.lotteryHistoryTextinput.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The typed text's position among the keys picks the entry whose Value becomes the
                // database path. A name not in the list picks nothing and loads nothing.
                val index = lotteryNameList.indexOf(binding.lotteryHistoryAutocomplete.text.toString())
                if (index < 0) return
                lotteryPath = lottery_name_list[index].Value
                loadAdapter()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // An existing adapter just re-queries. A chosen path with no adapter yet builds one. With
        // no path there is nothing to load, so the spinner is stopped at once.
        binding.swiperefreshHistory.setOnRefreshListener {
            if (lotteryPath != null && mAdapter != null)
                mAdapter?.refresh()
            else if (lotteryPath != null)
                loadAdapter()
            else{
                binding.swiperefreshHistory.isRefreshing = false
            }
        }
    }

    private fun loadAdapter() {
        // Shown immediately, and the load-state collector below turns it off once loading settles.
        binding.swiperefreshHistory.isRefreshing = true

        // Callers set lotteryPath before calling, so it is non-null here.
        val query: Query = FirebaseClass.rtbClient().reference.child(lotteryPath!!)

        // Pages of 10 tickets, with the next page requested when the list is within 2 items of its
        // end. Placeholders are off, so unloaded rows are not counted.
        val config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 2,
                enablePlaceholders = false
        )

        // With the fragment as lifecycle owner, the adapter starts and stops its database
        // listening along with the fragment.
        val options = DatabasePagingOptions.Builder<Ticket>()
                .setLifecycleOwner(this)
                .setQuery(query, config, Ticket::class.java)
                .build()


        // Reusing the adapter swaps only the query; the adapter and the load-state collector below
        // are set once per view, as the fragment keeps the adapter when its view is recreated.
        if (mAdapter != null) {
            mAdapter?.updateOptions(options)
        } else {
            mAdapter = Ticket_Adapter_Paging(options, this)
        }
        if (binding.recyclerHistory.adapter == null) {
            binding.recyclerHistory.adapter = mAdapter

            // Launched in the view's lifecycle scope, so collection is cancelled when the view is
            // destroyed, before _binding is cleared.
            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest drops the handling of an older state as soon as a newer one
                // arrives.
                checkNotNull(mAdapter).loadStateFlow.collectLatest { loadStates: CombinedLoadStates ->
                    when (loadStates.refresh) {
                        is LoadState.Error -> {
                            FirebaseCrashlytics.getInstance().log("Paging Error on Refresh")
                            binding.swiperefreshHistory.isRefreshing = false
                        }
                        is LoadState.Loading -> {
                            binding.swiperefreshHistory.isRefreshing = true
                        }
                        is LoadState.NotLoading -> {}
                    }

                    // The spinner stops only when both refresh and append are idle. For example, a
                    // finished refresh with an append still loading keeps it spinning.
                    when (loadStates.append) {
                        is LoadState.Error -> {
                            // An append error is only logged, and the spinner keeps whatever state
                            // refresh left it in.
                            FirebaseCrashlytics.getInstance().log("Paging Error on Append")
                        }
                        is LoadState.Loading -> {
                            binding.swiperefreshHistory.isRefreshing = true
                        }
                        is LoadState.NotLoading -> {
                            if (loadStates.refresh is LoadState.NotLoading)
                                binding.swiperefreshHistory.isRefreshing = false
                        }
                    }
                }
            }
        }

        checkNotNull(mAdapter).notifyDataSetChanged()
    }

    override fun onItemClicked(ticket: Ticket?) {
        val bundle = Bundle()
        // Looked up again from the current text rather than read from lotteryPath.
        bundle.putString(
                "tag_ticket_name",
                lottery_name_list[lotteryNameList.indexOf(binding.lotteryHistoryAutocomplete.text.toString())].Value
        )
        // A null ticket produces the text "null" here, because toString is called on the nullable
        // result.
        bundle.putString("tag_ticket_draw_num", ticket?.drawNumber.toString())
        /*
         * Go to Search
         */
        Navigation.findNavController(
                requireActivity(),
                R.id.nav_host_fragment
        ).navigate(R.id.nav_advance_search, bundle)
    }
}
