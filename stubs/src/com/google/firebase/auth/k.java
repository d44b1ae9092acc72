// Stand-in for Firebase Auth's GetTokenResult: no instance exists here, as nobody signs in.
package com.google.firebase.auth;

public abstract class k {
    /** getToken. */
    public abstract String a();
}
