// Stand-in for FirebaseUI Firestore's FirestoreRecyclerAdapter (served, but built against the
// unserved Firestore): a RecyclerView adapter over the live result of a query, each document
// turned into the model class.
package com.firebase.ui.firestore;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;
import java.util.List;

public abstract class FirestoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements LifecycleEventObserver {

    private final FirestoreRecyclerOptions<T> mOptions;
    private final List<T> mItems = new ArrayList<>();
    private ListenerRegistration mRegistration;

    /** The adapter itself observes the owner's lifecycle, so a caller can remove it as an observer. */
    public FirestoreRecyclerAdapter(FirestoreRecyclerOptions<T> options) {
        mOptions = options;
        if (options.mOwner != null) {
            options.mOwner.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            startListening();
        } else if (event == Lifecycle.Event.ON_STOP) {
            stopListening();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }
    }

    /** Each snapshot replaces the list; a second call while listening does nothing. */
    public void startListening() {
        if (mRegistration != null) {
            return;
        }
        mRegistration = mOptions.mQuery.addSnapshotListener((snapshot, error) -> {
            // A listener error is dropped silently here, while FirebaseUI's adapter passes it to
            // its overridable onError.
            if (snapshot == null) {
                return;
            }
            // The whole list is rebuilt and announced with notifyDataSetChanged, unlike
            // FirebaseUI, which notifies each inserted, changed, moved or removed item.
            mItems.clear();
            for (DocumentSnapshot doc : snapshot.getDocuments()) {
                mItems.add(doc.toObject(mOptions.mModelClass));
            }
            notifyDataSetChanged();
        });
    }

    /** Stops the listener and empties the list. */
    public void stopListening() {
        if (mRegistration != null) {
            mRegistration.remove();
            mRegistration = null;
        }
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, mItems.get(position));
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);
}
