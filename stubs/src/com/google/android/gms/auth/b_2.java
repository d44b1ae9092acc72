// Stand-in for GoogleAuthUtil: there is no Google account service here, so no token is ever granted.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public class b_2 {
    /** getToken(context, accountName, scope): fails as an auth error would. */
    public static String a(Context context, String accountName, String scope) throws IOException, a_2 {
        throw new a_2();
    }
}
