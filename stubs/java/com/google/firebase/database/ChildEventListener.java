// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), whose server
// cannot be had here: a tree read once from the JSON seed firebase-database.json in stubs/.
package com.google.firebase.database;

/** Declared by the app as a field type only; this tree notifies ValueEventListeners alone. */
public interface ChildEventListener {
}
