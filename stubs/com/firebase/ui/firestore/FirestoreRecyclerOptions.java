// Stand-in for FirebaseUI Firestore's FirestoreRecyclerOptions (served, but built against the
// unserved Firestore): the query, the model class and the optional lifecycle owner of an adapter.
package com.firebase.ui.firestore;

import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.firestore.Query;

public final class FirestoreRecyclerOptions<T> {

    final Query mQuery;
    final Class<T> mModelClass;
    final LifecycleOwner mOwner;

    private FirestoreRecyclerOptions(Query query, Class<T> modelClass, LifecycleOwner owner) {
        mQuery = query;
        mModelClass = modelClass;
        mOwner = owner;
    }

    public static final class Builder<T> {
        private Query mQuery;
        private Class<T> mModelClass;
        private LifecycleOwner mOwner;

        public Builder() {
        }

        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            mQuery = query;
            mModelClass = modelClass;
            return this;
        }

        /** The adapter then listens from the owner's start to its stop. */
        public Builder<T> setLifecycleOwner(LifecycleOwner owner) {
            mOwner = owner;
            return this;
        }

        /**
         * This build checks nothing, so a missing query fails only once the adapter starts
         * listening; FirebaseUI's builder rejects it at build time.
         */
        public FirestoreRecyclerOptions<T> build() {
            return new FirestoreRecyclerOptions<>(mQuery, mModelClass, mOwner);
        }
    }
}
