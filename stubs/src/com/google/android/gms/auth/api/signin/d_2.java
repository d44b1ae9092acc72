// Stand-in for Google sign-in's GoogleSignInOptions.Builder: keeps nothing, as sign-in never runs.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class d_2 {
    public d_2(GoogleSignInOptions options) {
    }

    /** requestIdToken. */
    public d_2 a(String serverClientId) {
        return this;
    }

    /** requestServerAuthCode. */
    public d_2 b(String serverClientId) {
        return this;
    }

    /** requestScopes. */
    public d_2 a(Scope scope) {
        return this;
    }

    /** requestEmail. */
    public d_2 c() {
        return this;
    }

    /** requestProfile. */
    public d_2 b() {
        return this;
    }

    /** build. */
    public GoogleSignInOptions d() {
        return new GoogleSignInOptions();
    }
}
