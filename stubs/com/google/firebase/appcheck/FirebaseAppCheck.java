// Stand-in for Firebase App Check (not served): nothing is attested in-process, so a token
// request completes at once.
package com.google.firebase.appcheck;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAppCheck {

    private static FirebaseAppCheck sInstance;

    private FirebaseAppCheck() {
    }

    public static synchronized FirebaseAppCheck getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAppCheck();
        }
        return sInstance;
    }

    /**
     * Ignores forceRefresh and succeeds at once with an empty token, where App Check asks its
     * installed provider.
     */
    public Task<AppCheckToken> getAppCheckToken(boolean forceRefresh) {
        return Tasks.forResult(new AppCheckToken());
    }
}
