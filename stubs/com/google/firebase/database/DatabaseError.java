// Stand-in for Firebase Realtime Database's DatabaseError (not served by Maven Central). The
// in-process tree has no network or permission failures, so nothing cancels a listener.
package com.google.firebase.database;

/**
 * Has only a message, with no getCode or getDetails as in the Realtime Database's error.
 */
public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public Exception toException() {
        return new Exception(message);
    }
}
