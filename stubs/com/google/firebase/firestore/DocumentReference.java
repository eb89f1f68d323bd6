// Stand-in for Cloud Firestore's DocumentReference (not served): a document of the in-process store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {

    private final FirebaseFirestore mFirestore;
    private final String mCollectionPath;
    private final String mId;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        mFirestore = firestore;
        mCollectionPath = collectionPath;
        mId = id;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(mFirestore, mCollectionPath + "/" + mId + "/" + collectionPath);
    }

    /**
     * Writes a map or a model object. SetOptions.merge() is the only option there is, so the
     * given fields are merged into the document and its other fields stay.
     */
    public Task<Void> set(Object data, SetOptions options) {
        // Nested maps are replaced whole by putAll, whereas Firestore's merge also merges the
        // fields inside nested maps.
        mFirestore.merge(mCollectionPath, mId, FirebaseFirestore.toFields(data));
        return Tasks.forResult(null);
    }
}
