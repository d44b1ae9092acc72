// Stand-in for Play services' GoogleApiClient.Builder: builds a client that connects to nothing.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class r {
    public r(Context context) {
    }

    /** enableAutoManage. */
    public r a(FragmentActivity activity, t listener) {
        return this;
    }

    /** addApi(api, options). */
    public r a(Api api, GoogleSignInOptions options) {
        return this;
    }

    /** addApi. */
    public r a(Api api) {
        return this;
    }

    /** addScope. */
    public r a(Scope scope) {
        return this;
    }

    /** build. */
    public q b() {
        return new q();
    }
}
