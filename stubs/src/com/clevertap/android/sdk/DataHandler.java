// Stand-in for CleverTap's DataHandler (CleverTapAPI.data): the push registration id goes nowhere.
package com.clevertap.android.sdk;

public class DataHandler {
    /** pushGcmRegistrationId(gcmId, register). */
    public void a(String gcmId, boolean register) {
    }
}
