// Stand-in for Google sign-in's Auth: the sign-in API and its entry points, which sign nobody in.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Api;

public class a_2 {
    /** GOOGLE_SIGN_IN_API. */
    public static final Api g = new Api();
    /** GoogleSignInApi. */
    public static final GoogleSignInApi l = new GoogleSignInApi();
}
