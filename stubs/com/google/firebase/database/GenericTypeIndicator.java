// Stand-in for Firebase Realtime Database's GenericTypeIndicator (not served by Maven Central): a
// subclass names the target type as its type argument; DataSnapshot.getValue reads it from there.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
