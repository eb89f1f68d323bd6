// Stand-in for Cloud Firestore (not served): an in-process store of collections and documents
// (maps), with merge writes, queries and snapshot listeners called back on the main looper.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.Timestamp;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static FirebaseFirestore sInstance;

    /** Collection path -> document id -> fields. Ids are kept in order, as Firestore lists them. */
    private final Map<String, TreeMap<String, Map<String, Object>>> mCollections = new HashMap<>();
    private final List<Listen> mListens = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseFirestore();
        }
        return sInstance;
    }

    /** The in-process store writes no log. */
    public static void setLoggingEnabled(boolean enabled) {
    }

    /** Persistence, cache size and SSL have nothing to act on in an in-process store. */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Merge write: only the given fields of the document change; a missing document is created. */
    synchronized void merge(String collectionPath, String id, Map<String, Object> fields) {
        TreeMap<String, Map<String, Object>> docs = mCollections.get(collectionPath);
        if (docs == null) {
            docs = new TreeMap<>();
            mCollections.put(collectionPath, docs);
        }
        Map<String, Object> doc = docs.get(id);
        if (doc == null) {
            doc = new HashMap<>();
            docs.put(id, doc);
        }
        doc.putAll(fields);
        for (Listen listen : mListens) {
            listen.refresh();
        }
    }

    synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        Listen listen = new Listen(query, listener);
        mListens.add(listen);
        listen.refresh();
        return listen;
    }

    private List<DocumentSnapshot> run(Query query) {
        TreeMap<String, Map<String, Object>> docs = mCollections.get(query.mCollectionPath);
        return query.run(docs == null ? new TreeMap<>() : docs);
    }

    /**
     * Fields of a write: a map as given, or the bean getters of a model object (getName ->
     * "name"). FieldValue.serverTimestamp() becomes the time of the write.
     */
    static Map<String, Object> toFields(Object data) {
        Map<String, Object> fields = new HashMap<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                // Non-String keys are turned into strings, whereas Firestore rejects maps with
                // non-String keys with an exception.
                fields.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            // Reads only public getters, ignoring public fields and annotations such as @Exclude
            // and @PropertyName, which Firestore's own mapper honors.
            for (Method method : data.getClass().getMethods()) {
                String name = method.getName();
                if (method.getParameterCount() != 0 || Modifier.isStatic(method.getModifiers())
                        || method.getReturnType() == void.class || name.equals("getClass")) {
                    continue;
                }
                String property;
                if (name.startsWith("get") && name.length() > 3) {
                    property = name.substring(3);
                } else if (name.startsWith("is") && name.length() > 2
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                    property = name.substring(2);
                } else {
                    continue;
                }
                property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
                try {
                    fields.put(property, method.invoke(data));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Could not read " + name + " of " + data.getClass(), e);
                }
            }
        }
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            if (entry.getValue() instanceof FieldValue) {
                // Only top-level values are replaced, with the client clock at once; Firestore
                // fills in the server's time at any depth, and a pending one reads as null in
                // local snapshots by default.
                entry.setValue(Timestamp.now());
            }
        }
        return fields;
    }

    /** One snapshot listener: fires at once and after every write that changes its result. */
    private final class Listen implements ListenerRegistration {
        private final Query mQuery;
        private final EventListener<QuerySnapshot> mListener;
        private List<DocumentSnapshot> mLast;
        private volatile boolean mRemoved;

        Listen(Query query, EventListener<QuerySnapshot> listener) {
            mQuery = query;
            mListener = listener;
        }

        /** Called with the store locked. */
        void refresh() {
            List<DocumentSnapshot> docs = run(mQuery);
            if (docs.equals(mLast)) {
                return;
            }
            mLast = docs;
            QuerySnapshot snapshot = new QuerySnapshot(docs);
            mMainHandler.post(() -> {
                if (!mRemoved) {
                    mListener.onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            mRemoved = true;
            synchronized (FirebaseFirestore.this) {
                mListens.remove(this);
            }
        }
    }
}
