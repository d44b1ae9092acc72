// Stand-in for Google sign-in's GoogleSignInResult: a success only with an account, which never comes here.
package com.google.android.gms.auth.api.signin;

public class e {
    private final GoogleSignInAccount account;

    e(GoogleSignInAccount account) {
        this.account = account;
    }

    /** isSuccess. */
    public boolean c() {
        return account != null;
    }

    /** getSignInAccount. */
    public GoogleSignInAccount b() {
        return account;
    }
}
