// Stand-in for Firebase Auth's FirebaseAuth.AuthStateListener.
package com.google.firebase.auth;

public interface c_2 {
    /** onAuthStateChanged. */
    void a(FirebaseAuth auth);
}
