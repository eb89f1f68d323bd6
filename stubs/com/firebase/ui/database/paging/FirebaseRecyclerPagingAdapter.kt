// Stand-in for FirebaseUI's FirebaseRecyclerPagingAdapter (built against the unserved Realtime
// Database): pages the query's children in order, after the last key of the previous page, and
// submits them through the lifecycle owner's lifecycleScope.
package com.firebase.ui.database.paging

import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Pages a Realtime Database query: submitPages cancels the previous collection and submits a fresh
 * Pager flow in the owner's lifecycleScope, and binding converts each snapshot to the model class.
 */
abstract class FirebaseRecyclerPagingAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private var options: DatabasePagingOptions<T>
) : PagingDataAdapter<DataSnapshot, VH>(SnapshotDiff) {

    private var job: Job? = null

    init {
        submitPages()
    }

    /** Replaces the query and starts paging it from the first page. */
    fun updateOptions(options: DatabasePagingOptions<T>) {
        this.options = options
        submitPages()
    }

    private fun submitPages() {
        job?.cancel()
        val current = options
        job = current.owner.lifecycleScope.launch {
            Pager(current.config) { SnapshotPagingSource(current.query) }.flow
                .collectLatest { submitData(it) }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val snapshot = getItem(position) ?: return
        onBindViewHolder(holder, position, checkNotNull(snapshot.getValue(options.modelClass)))
    }

    protected abstract fun onBindViewHolder(holder: VH, position: Int, model: T)

    private object SnapshotDiff : DiffUtil.ItemCallback<DataSnapshot>() {
        override fun areItemsTheSame(oldItem: DataSnapshot, newItem: DataSnapshot) =
            oldItem.key == newItem.key

        override fun areContentsTheSame(oldItem: DataSnapshot, newItem: DataSnapshot) =
            oldItem.value == newItem.value
    }

    /** Keys are the key of the last child already loaded; null loads from the first child. */
    private class SnapshotPagingSource(private val query: Query) : PagingSource<String, DataSnapshot>() {

        override suspend fun load(params: LoadParams<String>): LoadResult<String, DataSnapshot> {
            // Every page reads the whole query and slices it in memory, unlike FirebaseUI, whose
            // paging source asks the database for only one page.
            val children = readOnce().children.toList()
            val start = params.key?.let { key -> children.indexOfFirst { it.key == key } + 1 } ?: 0
            val page = children.drop(start).take(params.loadSize)
            val nextKey = if (start + page.size < children.size) page.last().key else null
            return LoadResult.Page(page, null, nextKey)
        }

        override fun getRefreshKey(state: PagingState<String, DataSnapshot>): String? = null

        private suspend fun readOnce(): DataSnapshot = suspendCancellableCoroutine { cont ->
            query.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    cont.resume(snapshot)
                }

                override fun onCancelled(error: DatabaseError) {
                    cont.resumeWithException(error.toException())
                }
            })
        }
    }
}
