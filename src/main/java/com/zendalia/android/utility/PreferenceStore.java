package com.zendalia.android.utility;

import android.content.Context;
import android.content.SharedPreferences;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's stored values in one SharedPreferences file. Objects are stored as their text, so
 * getString, getObject and get read what putString and putObject wrote. initialize must run
 * once before the first read or write.
 */
@EvdezoInclude
public class PreferenceStore {

    private static PreferenceStore instance;
    private SharedPreferences preferences;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public void initialize(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("fashora_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getObject(String key) {
        return getString(key);
    }

    public String get(String key) {
        return getString(key);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public HashSet<String> getStringSet(String key) {
        Set<String> values = preferences.getStringSet(key, null);
        return values == null ? null : new HashSet<>(values);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putObject(String key, Object value) {
        putString(key, value == null ? null : String.valueOf(value));
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putStringSet(String key, Set<String> values) {
        preferences.edit().putStringSet(key, values).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
