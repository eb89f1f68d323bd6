// Stand-in for Firebase Realtime Database's Logger (not served by Maven Central): the log level the
// app passes to FirebaseDatabase.setLogLevel.
package com.google.firebase.database;

public interface Logger {

    enum Level {
        /**
         * Only ERROR is defined; the Realtime Database's Logger.Level also has DEBUG, INFO, WARN
         * and NONE.
         */
        ERROR
    }
}
