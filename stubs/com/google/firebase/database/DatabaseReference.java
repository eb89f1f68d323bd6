// Stand-in for Firebase Realtime Database's DatabaseReference (not served by Maven Central): a
// location in the in-process tree.
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    /** pathString may hold several segments separated by '/'. */
    public DatabaseReference child(String pathString) {
        // Drops empty segments and checks no characters, where the Realtime Database throws
        // DatabaseException for '.', '#', '$', '[' or ']'.
        return new DatabaseReference(database, segments(path, pathString));
    }

    /** The whole tree is already in memory, so there is nothing to keep in sync. */
    public void keepSynced(boolean keepSynced) {
    }
}
