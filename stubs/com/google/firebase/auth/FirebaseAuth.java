// Stand-in for Firebase Authentication (not served): an in-process sign-in service. Anonymous
// sign-in makes one user with a random uid, kept for the life of the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth sInstance;

    private FirebaseUser mCurrentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    /** Null until signed in. */
    public synchronized FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    /** Signs in at once; a user already signed in stays the user. */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (mCurrentUser == null) {
            // The user lives only in memory, whereas Firebase Authentication keeps the signed-in
            // user on disk across app restarts.
            mCurrentUser = new FirebaseUser(UUID.randomUUID().toString(), System.currentTimeMillis());
        }
        return Tasks.forResult(new AuthResult(mCurrentUser));
    }
}
