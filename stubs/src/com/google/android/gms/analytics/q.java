// Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder: keeps nothing and builds an empty hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class q {
    /** addProduct. */
    public q a(com.google.android.gms.analytics.a.a_2 product) {
        return this;
    }

    /** setProductAction. */
    public q a(com.google.android.gms.analytics.a.b_2 action) {
        return this;
    }

    /** build. */
    public Map<String, String> a() {
        return new HashMap<String, String>();
    }
}
