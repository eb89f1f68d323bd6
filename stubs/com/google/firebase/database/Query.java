// Stand-in for Firebase Realtime Database's Query (not served by Maven Central): a path in the
// in-process tree with an optional child ordering. Listener callbacks run on the Android main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    /** Slash path of the child that orders the children, or null for key order. */
    final String orderByChild;

    Query(FirebaseDatabase database, List<String> path, String orderByChild) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
    }

    public Query orderByChild(String path) {
        // Replaces any earlier ordering, whereas the Realtime Database throws
        // IllegalArgumentException when a query is ordered twice.
        return new Query(database, this.path, path);
    }

    /** Delivers the current snapshot now (posted to the main looper) and while registered. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Object[] registration = database.addValueListener(this, listener);
        post(() -> {
            if (database.isRegistered(registration)) {
                listener.onDataChange(snapshot());
            }
        });
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        post(() -> listener.onDataChange(snapshot()));
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeValueListener(this, listener);
    }

    DataSnapshot snapshot() {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        return new DataSnapshot(key, database.read(path), orderByChild);
    }

    static List<String> segments(List<String> base, String path) {
        List<String> result = new ArrayList<>(base);
        for (String segment : Arrays.asList(path.split("/"))) {
            if (!segment.isEmpty()) {
                result.add(segment);
            }
        }
        return result;
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
