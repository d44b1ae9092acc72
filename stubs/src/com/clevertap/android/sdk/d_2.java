// Stand-in for CleverTap's CleverTapAPI: one instance per process; its event, data and profile handlers record nothing.
package com.clevertap.android.sdk;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.a.b_2;
import com.clevertap.android.sdk.a.c_2;

public class d_2 {
    private static d_2 instance;

    /** Events (push). */
    public final EventHandler f_3 = new EventHandler();
    /** Push registration ids. */
    public final DataHandler g = new DataHandler();
    /** User profile. */
    public final ProfileHandler h = new ProfileHandler();

    /**
     * getInstance. The real SDK throws when the manifest lacks the account keys or permissions;
     * the stand-in needs neither.
     */
    public static synchronized d_2 a(Context context) throws b_2, c_2 {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /**
     * createNotification for CleverTap's own campaign pushes ("nm"). Only CleverTap's servers
     * send those and there are none here, so nothing is shown.
     */
    public static void a(Context context, Bundle extras) {
    }

    /** enablePersonalization: nothing is kept. */
    public void o() {
    }
}
