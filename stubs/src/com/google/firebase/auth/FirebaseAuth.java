// Stand-in for Firebase Auth's FirebaseAuth: nobody is ever signed in.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    /** getInstance. */
    public static synchronized FirebaseAuth a() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** getCurrentUser: there is no Firebase sign-in here, so there is no user. */
    public j b() {
        return null;
    }
}
