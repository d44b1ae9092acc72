// Stand-in for Firebase Analytics' FirebaseAnalytics: events are recorded nowhere.
package com.google.firebase.a;

import android.content.Context;
import android.os.Bundle;

public class a_2 {
    private static a_2 instance;

    /** getInstance. */
    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** logEvent. */
    public void a(String name, Bundle params) {
    }
}
