// Stand-in for Firebase Storage (not served): uploaded objects are kept in memory by path.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {

    private static FirebaseStorage sInstance;

    private final Map<String, byte[]> mObjects = new HashMap<>();

    private FirebaseStorage() {
    }

    /**
     * Needs no FirebaseApp in this stub, whereas Firebase Storage's getInstance fails when no
     * default app has been initialized.
     */
    public static synchronized FirebaseStorage getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseStorage();
        }
        return sInstance;
    }

    /** The root of the store. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    synchronized void put(String path, byte[] bytes) {
        mObjects.put(path, bytes.clone());
    }

    synchronized boolean contains(String path) {
        return mObjects.containsKey(path);
    }
}
