// Stand-in for Firebase Authentication's user metadata (not served): when the user was made.
package com.google.firebase.auth;

/**
 * Has no getLastSignInTimestamp, which Firebase Authentication's user metadata also gives.
 */
public class FirebaseUserMetadata {

    private final long mCreationTimestamp;

    FirebaseUserMetadata(long creationTimestamp) {
        mCreationTimestamp = creationTimestamp;
    }

    /** Milliseconds since the epoch. */
    public long getCreationTimestamp() {
        return mCreationTimestamp;
    }
}
