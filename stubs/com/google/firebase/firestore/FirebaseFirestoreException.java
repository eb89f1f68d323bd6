// Stand-in for Cloud Firestore's exception type (not served): the error side of a snapshot
// listener; the in-process store has no failing reads.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

/**
 * Carries only a message, while Firestore's FirebaseFirestoreException also carries an error code
 * read with getCode().
 */
public class FirebaseFirestoreException extends FirebaseException {

    FirebaseFirestoreException(String message) {
        super(message);
    }
}
