// Stand-in for Firebase Authentication's user (not served): the uid and sign-up time of the
// in-process user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String mUid;
    private final FirebaseUserMetadata mMetadata;

    FirebaseUser(String uid, long creationTimestamp) {
        mUid = uid;
        mMetadata = new FirebaseUserMetadata(creationTimestamp);
    }

    public String getUid() {
        return mUid;
    }

    public FirebaseUserMetadata getMetadata() {
        return mMetadata;
    }

    /** No token service stands behind the in-process user, so the token completes at once. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored and the result holds no token string, where Firebase
        // Authentication returns a signed ID token.
        return Tasks.forResult(new GetTokenResult());
    }
}
