// Stand-in for Google Analytics' HitBuilders.EventBuilder: keeps nothing and builds an empty hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class n {
    /** setCategory. */
    public n a(String category) {
        return this;
    }

    /** setAction. */
    public n b(String action) {
        return this;
    }

    /** setLabel. */
    public n c(String label) {
        return this;
    }

    /** setValue. */
    public n a(long value) {
        return this;
    }

    /** build. */
    public Map<String, String> a() {
        return new HashMap<String, String>();
    }
}
