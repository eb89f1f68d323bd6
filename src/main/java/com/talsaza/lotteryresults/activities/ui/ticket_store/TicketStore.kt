/*
 * Shows the user's lottery tickets from Firestore in a list, filtered by a dropdown with three
 * choices: won, lost or waiting for the draw. Picking a choice builds a Firestore query and calls
 * callnetwork. callnetwork turns on the refresh spinner and then, on the main thread, builds a new
 * FirestoreRecyclerAdapter for that query. The fragment also listens to the same query itself, and
 * its onEvent turns the spinner off when the first snapshot or error arrives. Swipe-to-refresh
 * runs the current query again, and coroutine failures are logged, sent to Crashlytics and shown
 * as a toast.
 */
package com.talsaza.lotteryresults.activities.ui.ticket_store

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DefaultItemAnimator
import com.firebase.ui.firestore.FirestoreRecyclerAdapter
import com.firebase.ui.firestore.FirestoreRecyclerOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.databinding.FragmentStoreV2Binding
import com.talsaza.lotteryresults.misc.FirebaseClass
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TicketStore : Fragment(), CoroutineScope, EventListener<QuerySnapshot> {

    private var _binding: FragmentStoreV2Binding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    /**
     * Set by the filter's text watcher before each callnetwork; swipe refresh reuses whatever was
     * set last.
     */
    private lateinit var query : Query
    /**
     * Kept so that the fragment's own listener can be removed when the query is replaced or the
     * view is destroyed.
     */
    private var snapshotRegistration: ListenerRegistration? = null

    /**
     * Set to the hosting activity in onCreateView and used only by the exception handler for its
     * toast.
     */
    var mcontext: Context? = null

    private val job = Job()
    /**
     * Because the context includes Dispatchers.Main, launched work may touch views, and uncaught
     * errors go to the handler.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job + handler

    private val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            Log.d("GRAPH Error", exception.toString())
            FirebaseCrashlytics.getInstance().recordException(exception)
            Toast.makeText(mcontext,"Something Wrong. Try again later!!",Toast.LENGTH_LONG).show()
        }
    }

    private lateinit var ticketadapter: FirestoreRecyclerAdapter<Store_Item, TicketViewHolder>

    /**
     * Built once at construction; the job and handler declared above are already set by then.
     */
    private val scope = CoroutineScope(coroutineContext)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoreV2Binding.inflate(inflater, container, false)
        mcontext = this.activity

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press pops the nav host's back stack; registering with this fragment as owner ties
        // the callback to its lifecycle.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Firebase analytics
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Ticket Store")
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        // The order matters, because entry 0 (won tickets) is set as the default below.
        val filterOptions = listOf(getString(R.string.win_tickets),getString(R.string.lost_tickets),getString(R.string.waiting_tickets))
        val adapter = ArrayAdapter(requireContext(), R.layout.list_item, filterOptions)
        binding.storeListWithSheetIdTxview.setAdapter(adapter)

        binding.storeListWithSheetIdTxLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The field's text is compared with the three labels; for example, choosing lost
            // tickets asks for documents with won_amount equal to "0" and draw_done true.
            // callnetwork runs after every change, even when no label matched.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(binding.storeListWithSheetIdTxview.text.toString() == getString(R.string.win_tickets)){
                    // Firestore needs the field of a range filter to be the first orderBy, so
                    // sorting is by won_amount, highest first.
                    query = FirebaseClass.firebaseLotteryUserCollRefV2().whereGreaterThan("won_amount","1")
                        .orderBy("won_amount", Query.Direction.DESCENDING)
                }else if(binding.storeListWithSheetIdTxview.text.toString() == getString(R.string.lost_tickets)){
                    query = FirebaseClass.firebaseLotteryUserCollRefV2().whereEqualTo("won_amount","0")
                        .whereEqualTo("draw_done",true)
                }else if(binding.storeListWithSheetIdTxview.text.toString() == getString(R.string.waiting_tickets)){
                    query = FirebaseClass.firebaseLotteryUserCollRefV2().whereEqualTo("draw_done",false)
                }
                callnetwork()
            }
        })

        // Passing false sets the text without opening the dropdown, but the text watcher still
        // fires, so the first load uses the won-tickets query.
        binding.storeListWithSheetIdTxview.setText(filterOptions[0],false)
        binding.swiperefreshStorelist.setOnRefreshListener {
            callnetwork()
        }
    }


    private fun callnetwork(){
        // The spinner stays on until onEvent gets a snapshot or an error.
        binding.swiperefreshStorelist.isRefreshing = true
        // Exceptions thrown in callnetworkMain go to the handler and not to the app's crash path.
        scope.launch {
            callnetworkMain()
        }
    }

    private fun callnetworkMain(){
        // The result is used only to clear the refresh indicator; the adapter listens to the same
        // query itself. The listener of the query it replaces is removed first.
        snapshotRegistration?.remove()
        snapshotRegistration = query.addSnapshotListener(this)

        // Setting the lifecycle owner makes the adapter start and stop listening with the fragment
        // on its own.
        val firestoreoptions = FirestoreRecyclerOptions.Builder<Store_Item>()
            .setQuery(query, Store_Item::class.java)
            .setLifecycleOwner(this)
            .build()

        // The adapter it replaces stops listening and no longer follows the lifecycle.
        if (::ticketadapter.isInitialized) {
            ticketadapter.stopListening()
            lifecycle.removeObserver(ticketadapter)
        }
        ticketadapter = Store_Adapter(firestoreoptions,requireContext())

        binding.recyclerStoreResult.itemAnimator = DefaultItemAnimator()
        // Called before the adapter is attached to the RecyclerView.
        ticketadapter.notifyDataSetChanged()
        binding.recyclerStoreResult.adapter = ticketadapter
    }

    override fun onStop() {
        super.onStop()
        // Stops updates while the fragment is not visible; onStart starts them again.
        ticketadapter.stopListening()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the fragment's own query listener so that onEvent is no longer called once the
        // view is gone.
        snapshotRegistration?.remove()
    }

    override fun onStart() {
        super.onStart()
        // The adapter exists only after callnetwork has run once, so the check avoids touching it
        // too early.
        if (::ticketadapter.isInitialized) {
            ticketadapter.startListening()
        }
    }

    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        // Snapshot arrived, so loading is over
        binding.swiperefreshStorelist.isRefreshing = false
        // Errors are only logged to Crashlytics; the list keeps whatever it already showed.
        if(error != null){
            FirebaseCrashlytics.getInstance().log(error.toString())
        }
    }
}
