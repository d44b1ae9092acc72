// Stand-in for Google sign-in's GoogleSignInApi: there is no Google account service here, so every sign-in fails.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.q;

public class GoogleSignInApi {
    /** getSignInIntent: the account picker's action; no app here answers it with an account. */
    public Intent a(q client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** getSignInResultFromIntent: no account comes back, so the result is a failure. */
    public e a(Intent data) {
        return new e(null);
    }
}
