// Stand-in for CleverTap's ProfileHandler (CleverTapAPI.profile): profile attributes are recorded nowhere.
package com.clevertap.android.sdk;

import java.util.Map;

public class ProfileHandler {
    /** push(profile). */
    public void a(Map<String, Object> profile) {
    }
}
