// Stand-in for Firebase Storage's StorageReference (not served): a path in the in-memory store.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;

public class StorageReference {

    private final FirebaseStorage mStorage;
    private final String mPath;

    StorageReference(FirebaseStorage storage, String path) {
        mStorage = storage;
        mPath = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(mStorage, mPath.isEmpty() ? pathString : mPath + "/" + pathString);
    }

    /** Stores a copy of the bytes; the task completes with this reference. */
    public Task<StorageReference> putBytes(byte[] bytes) {
        mStorage.put(mPath, bytes);
        return Tasks.forResult(this);
    }

    /** A memory: address of the stored object; fails when nothing was stored at this path. */
    public Task<Uri> getDownloadUrl() {
        if (!mStorage.contains(mPath)) {
            return Tasks.forException(new FileNotFoundException("Object does not exist: " + mPath));
        }
        return Tasks.forResult(new Uri.Builder().scheme("memory").path("/" + mPath).build());
    }
}
