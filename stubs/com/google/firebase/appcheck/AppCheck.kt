// Stand-in for the Firebase App Check Kotlin extension (not served): Firebase.appCheck is the
// in-process FirebaseAppCheck.
package com.google.firebase.appcheck

import com.google.firebase.Firebase

val Firebase.appCheck: FirebaseAppCheck
    get() = FirebaseAppCheck.getInstance()
