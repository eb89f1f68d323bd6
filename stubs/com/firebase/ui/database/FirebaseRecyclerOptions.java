// Stand-in for FirebaseUI's FirebaseRecyclerOptions (built against the unserved Realtime Database):
// the query, model class and optional lifecycle owner of a FirebaseRecyclerAdapter.
package com.firebase.ui.database;

import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.database.Query;

/**
 * Holds a query, model class and optional lifecycle owner; build throws IllegalStateException
 * until setQuery has been called.
 */
public class FirebaseRecyclerOptions<T> {

    final Query query;
    final Class<T> modelClass;
    final LifecycleOwner owner;

    private FirebaseRecyclerOptions(Query query, Class<T> modelClass, LifecycleOwner owner) {
        this.query = query;
        this.modelClass = modelClass;
        this.owner = owner;
    }

    public static class Builder<T> {

        private Query query;
        private Class<T> modelClass;
        private LifecycleOwner owner;

        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            this.query = query;
            this.modelClass = modelClass;
            return this;
        }

        public Builder<T> setLifecycleOwner(LifecycleOwner owner) {
            this.owner = owner;
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            if (query == null) {
                throw new IllegalStateException("setQuery was not called");
            }
            return new FirebaseRecyclerOptions<>(query, modelClass, owner);
        }
    }
}
