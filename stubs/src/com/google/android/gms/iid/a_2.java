// Stand-in for GCM's InstanceID: the token is a random id made once per process, so push registration can go on.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class a_2 {
    private static a_2 instance;
    private final String token = UUID.randomUUID().toString();

    /** getInstance. */
    public static synchronized a_2 c(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** getToken(authorizedEntity, scope, options). */
    public String a(String authorizedEntity, String scope, Bundle options) throws IOException {
        return token;
    }
}
