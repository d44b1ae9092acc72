/*
 * Wraps one private SharedPreferences file named DortarixPreferences with typed getters and
 * setters, and each write opens its own editor and commits it. putBooleanWithTimestamp and
 * getBooleanIfNotExpired work as a pair. The write stores the boolean together with its write time
 * under a derived key. The read returns the boolean only while that time plus the expiry still
 * lies in the future.
 */
package in.dortarix.godel.d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference Service is used to store and retrieve configuration and data across sessions.
 * All the information is stored in a Dortarix specifc SharedPreferences store.
 * <br>
 */

public class PreferenceStore {
    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("DortarixPreferences", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        // commit writes synchronously on the calling thread before returning.
        edit.commit();
    }

    public void putLong(String key, Long value) {
        SharedPreferences.Editor edit = prefs.edit();
        // A null value throws NullPointerException when it is unboxed for the editor.
        edit.putLong(key, value);
        edit.commit();
    }

    public void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public void putBooleanWithTimestamp(String key, Boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        // Both values go through one editor and one commit, so they are stored together.
        edit.putLong("key_entry_time_" + key, System.currentTimeMillis());
        edit.commit();
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Returns null, not false, when the timestamp or the value is missing or has expired. For
     * example, a value stored at 1000 ms with expiryTime 500 is returned until the clock reaches
     * 1500.
     */
    public Boolean getBooleanIfNotExpired(String key, long expiryTime) {
        String key_time = "key_entry_time_" + key;
        if (prefs.contains(key_time)) {
            // The default 0 is never used here, because contains was checked just above.
            Long keyAddTime = prefs.getLong(key_time, 0);
            if (keyAddTime + expiryTime > System.currentTimeMillis() && prefs.contains(key)) {
                return getBoolean(key, false);
            }
        }
        return null;
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void remove(String key) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        edit.commit();
    }

}
