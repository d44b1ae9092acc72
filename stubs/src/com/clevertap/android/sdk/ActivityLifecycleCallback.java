// Stand-in for CleverTap's ActivityLifecycleCallback: registers nothing, as no session is tracked.
package com.clevertap.android.sdk;

import android.app.Application;

public class ActivityLifecycleCallback {
    public static void register(Application application) {
    }
}
