/*
 * Keeps the app's Firebase handles as lazily built static singletons and ties Firestore paths to
 * the signed-in user. getAuthUser reads the current user and, when there is none, starts one
 * anonymous sign-in. On success its callback stores the user, writes login times through
 * updateUserData and tags crash reports with the uid. firebaseLotteryUserCollRefV2 and
 * firebaseLotteryUserLastLogin both build paths under user_data/users/{uid}, calling getUid on
 * getAuthUser's result, so a user must already be signed in when they run. Every public method
 * here is synchronized on the class, so they share one lock.
 */
package com.talsaza.lotteryresults.misc;

import android.util.Log;

import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Logger;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;

public class FirebaseClass {

    /**
     * Overwritten on every getAuthUser call and again by the sign-in callback once it succeeds.
     */
    private static FirebaseUser currentUser;
    // True while an anonymous sign-in is under way, so later calls start no second one.
    private static volatile boolean signingIn;
    private static FirebaseFirestore mFireOfflineStore;
    private static FirebaseDatabase mRtbDatabase;

    public static synchronized FirebaseUser getAuthUser() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        currentUser = auth.getCurrentUser();

        if (currentUser == null && !signingIn) {
            signingIn = true;
            auth.signInAnonymously()
                    .addOnCompleteListener(task -> {
                        // The callback runs after getAuthUser has returned and outside its lock.
                        // Clearing the flag first lets a later call start a new attempt if this
                        // one failed.
                        signingIn = false;
                        if (task.isSuccessful()) {
                            currentUser = auth.getCurrentUser();
                            updateUserData(currentUser);
                            // for crashlytics
                            FirebaseCrashlytics.getInstance().setUserId(currentUser.getUid());
                        } else {
                            if (task.getException() != null) {
                                //for crashlytics
                                FirebaseCrashlytics.getInstance().recordException(task.getException());
                            }
                        }
                    });
        }
        // Returns before the asynchronous sign-in finishes, so a call made with no user yet
        // returns null.
        return currentUser;
    }

    public static synchronized void updateUserData(FirebaseUser firebaseUser) {
        Log.i("UUCID NN", firebaseUser.getUid());
        Map<String, Object> userData = new HashMap<>();
        userData.put("last_login_user_time", Timestamp.now());
        // Stores both the device clock time and the time the server assigns on write.
        userData.put("last_login_server_time", FieldValue.serverTimestamp());
        userData.put("first_login_time", firebaseUser.getMetadata().getCreationTimestamp());

        // Merge keeps any other fields already in the document instead of replacing the whole
        // document.
        firebaseLotteryUserLastLogin().set(userData, SetOptions.merge()).addOnFailureListener(e ->
                FirebaseCrashlytics.getInstance().recordException(e)
        );
    }

    public static synchronized FirebaseDatabase rtbClient() {

        if (mRtbDatabase == null) {
            mRtbDatabase = FirebaseDatabase.getInstance();
            // Persistence must be set before the instance is used anywhere else. 103809024 bytes
            // is 99 MiB.
            mRtbDatabase.setPersistenceEnabled(true);
            mRtbDatabase.setPersistenceCacheSizeBytes(103809024);
            mRtbDatabase.setLogLevel(Logger.Level.ERROR);
        }

        return mRtbDatabase;

    }

    public static synchronized FirebaseFirestore firestoreOfflineclient() {
        if (mFireOfflineStore == null) {
            mFireOfflineStore = FirebaseFirestore.getInstance();
            FirebaseFirestore.setLoggingEnabled(false);

            FirebaseFirestoreSettings.Builder settings = new FirebaseFirestoreSettings.Builder();
            settings.setPersistenceEnabled(true);
            settings.setCacheSizeBytes(FirebaseFirestoreSettings.CACHE_SIZE_UNLIMITED);
            settings.setSslEnabled(true);
            // Firestore accepts settings only before its first other use, so this must run before
            // other code touches FirebaseFirestore.getInstance().
            mFireOfflineStore.setFirestoreSettings(settings.build());
        }
        return mFireOfflineStore;
    }

    public static synchronized CollectionReference firebaseLotteryUserCollRefV2() {

        return firestoreOfflineclient()
                .collection("user_data")
                .document("users")
                .collection(getAuthUser().getUid())
                .document("lottery_data")
                .collection("tickets");
    }

    public static synchronized DocumentReference firebaseLotteryUserLastLogin() {

        return firestoreOfflineclient()
                .collection("user_data")
                .document("users")
                .collection(getAuthUser().getUid())
                .document("user_data");
    }

}
