/*
 * Handles a JSON response string for the owning ReviewDownloadCallback. It first dismisses the
 * shared progress dialog and then parses the text. When the "success" flag is true, it schedules a
 * CategoryLoadRunnable 100 ms later on a Handler created by the thread running this; when the flag
 * is false, it posts a ToastRunnable with the parsed object to the UI thread of the owner
 * fragment's activity.
 */
package com.zendalia.android.view.fragments;

import android.os.Handler;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class ApiResponseRunnable implements Runnable {
    final ReviewDownloadCallback owner;
    final String json;

    ApiResponseRunnable(ReviewDownloadCallback reviewDownloadCallback, String str) {
        this.owner = reviewDownloadCallback;
        this.json = str;
    }

    @Override
    public void run() {
        // When the crash reporter returns a patch for run, the patch is applied with this object
        // as target and no arguments, and the body below is skipped.
        Patch patch = EvdezoCrashReporter.getPatch(ApiResponseRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[0])
                    .toPatchJoinPoint());
            return;
        }
        try {
            // The dialog is dismissed before parsing, so it closes even when the text is not valid
            // JSON.
            ProgressDialogFragment.getInstance().dismiss();
            JSONObject json = new JSONObject(this.json);
            // A response without a "success" key does nothing beyond closing the dialog, and a
            // JSONException from parsing or getBoolean is only printed.
            if (json.has("success")) {
                if (json.getBoolean("success")) {
                    new Handler().postDelayed(new CategoryLoadRunnable(this), 100);
                } else if (this.owner.fragment.getActivity() != null) {
                    this.owner.fragment.getActivity().runOnUiThread(new ToastRunnable(this, json));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
