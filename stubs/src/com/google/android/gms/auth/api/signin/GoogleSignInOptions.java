// Stand-in for Google sign-in's GoogleSignInOptions: carries nothing, as sign-in never runs.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** DEFAULT_SIGN_IN. */
    public static final GoogleSignInOptions d = new GoogleSignInOptions();

    GoogleSignInOptions() {
    }
}
