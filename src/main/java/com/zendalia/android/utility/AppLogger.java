/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.zendalia.android.utility;

import android.util.Log;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * The app's debug log.
 */
@EvdezoInclude
public class AppLogger {

    private static final String TAG = "Fashora";

    public static void debug(String message) {
        // valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(message));
    }
}
