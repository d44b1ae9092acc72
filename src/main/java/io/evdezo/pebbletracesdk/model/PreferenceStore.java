/*
 * Reads and writes strings in one private SharedPreferences file, which is looked up from the
 * context on every call. Writes use apply, so they are queued for disk while reads in the same
 * process already see the new value.
 */
package io.evdezo.pebbletracesdk.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own stored values.
 */
public class PreferenceStore {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("evdezo_preferences", Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    public static void putString(Context context, String key, String value) {
        if (value == null) {
            preferences(context).edit().remove(key).apply();
        } else {
            preferences(context).edit().putString(key, value).apply();
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        // A key that was never stored, or that was removed by a null put, yields null.
        return getString(context, key, null);
    }
}
