// Stand-in for the Firebase Realtime Database Kotlin extension getValue (not served by Maven
// Central): reads the snapshot into the reified type.
package com.google.firebase.database.ktx

import com.google.firebase.database.DataSnapshot

inline fun <reified T> DataSnapshot.getValue(): T? = getValue(T::class.java)
