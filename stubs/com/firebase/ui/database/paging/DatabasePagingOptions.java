// Stand-in for FirebaseUI's DatabasePagingOptions (built against the unserved Realtime Database):
// the query, paging config, model class and lifecycle owner of a FirebaseRecyclerPagingAdapter.
package com.firebase.ui.database.paging;

import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagingConfig;

import com.google.firebase.database.Query;

public class DatabasePagingOptions<T> {

    final Query query;
    final PagingConfig config;
    final Class<T> modelClass;
    final LifecycleOwner owner;

    private DatabasePagingOptions(Query query, PagingConfig config, Class<T> modelClass, LifecycleOwner owner) {
        this.query = query;
        this.config = config;
        this.modelClass = modelClass;
        this.owner = owner;
    }

    public static class Builder<T> {

        private Query query;
        private PagingConfig config;
        private Class<T> modelClass;
        private LifecycleOwner owner;

        public Builder<T> setQuery(Query query, PagingConfig config, Class<T> modelClass) {
            this.query = query;
            this.config = config;
            this.modelClass = modelClass;
            return this;
        }

        public Builder<T> setLifecycleOwner(LifecycleOwner owner) {
            this.owner = owner;
            return this;
        }

        /** The owner is required: its lifecycleScope submits the pages to the adapter. */
        public DatabasePagingOptions<T> build() {
            if (query == null || owner == null) {
                throw new IllegalStateException("setQuery and setLifecycleOwner must be called");
            }
            return new DatabasePagingOptions<>(query, config, modelClass, owner);
        }
    }
}
