// Stand-in for Google Analytics' Tracker: screen names, fields and hits are recorded nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class t {
    /** enableAdvertisingIdCollection. */
    public void c(boolean enabled) {
    }

    /** setScreenName. */
    public void a(String screenName) {
    }

    /** set(key, value). */
    public void a(String key, String value) {
    }

    /** send(hit). */
    public void a(Map<String, String> params) {
    }
}
