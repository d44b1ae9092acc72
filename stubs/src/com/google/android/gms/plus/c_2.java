// Stand-in for Google+'s Plus: the API token and its two scopes; nothing serves them here.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public class c_2 {
    /** API. */
    public static final Api c = new Api();
    /** SCOPE_PLUS_LOGIN. */
    public static final Scope d = new Scope("https://www.googleapis.com/auth/plus.login");
    /** SCOPE_PLUS_PROFILE. */
    public static final Scope e = new Scope("https://www.googleapis.com/auth/plus.me");
}
