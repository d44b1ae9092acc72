package io.evdezo.pebbletracesdk.codepatch;

import android.content.Context;

import io.evdezo.pebbletracesdk.model.PreferenceStore;

/**
 * Counts how often each patch has run, kept per patch id.
 */
public class OccurrenceTracker {

    public static void track(Context context, String patchId) {
        if (context == null) {
            return;
        }
        String key = "evdezo_patch_count_" + patchId;
        String count = PreferenceStore.getString(context, key, "0");
        PreferenceStore.putString(context, key, String.valueOf(Integer.parseInt(count) + 1));
    }
}
