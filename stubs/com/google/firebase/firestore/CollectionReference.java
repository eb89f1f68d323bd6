// Stand-in for Cloud Firestore's CollectionReference (not served): a path in the in-process store;
// as a Query it lists all of the collection's documents.
package com.google.firebase.firestore;

import java.util.Collections;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath, Collections.emptyList(), Collections.emptyList());
    }

    public DocumentReference document(String documentId) {
        // documentId is taken as one id; Firestore also accepts a slash-separated path here and
        // checks it.
        return new DocumentReference(mFirestore, mCollectionPath, documentId);
    }
}
