// Stand-in for Cloud Firestore's QuerySnapshot (not served): the documents a query matched.
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.List;

/**
 * Offers only getDocuments, while Firestore's QuerySnapshot is also iterable and reports its size
 * and document changes.
 */
public class QuerySnapshot {

    private final List<DocumentSnapshot> mDocuments;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        mDocuments = Collections.unmodifiableList(documents);
    }

    public List<DocumentSnapshot> getDocuments() {
        return mDocuments;
    }
}
