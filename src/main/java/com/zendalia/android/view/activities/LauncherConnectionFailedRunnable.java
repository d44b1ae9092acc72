/*
 * Shows the UI side of a login that could not reach the server, posted by
 * LauncherLoginCallback.onFailure. Unless a patch for run is applied instead, it dismisses the
 * shared progress dialog, records a "Login Failed"/"Connection Failed" event and shows a short
 * toast. All of this runs against the launcher activity reached through the callback's activity
 * field.
 */
package com.zendalia.android.view.activities;

import android.widget.Toast;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.fragments.ProgressDialogFragment;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class LauncherConnectionFailedRunnable implements Runnable {
    /**
     * Used only to reach the callback's activity field; no method of the callback is called.
     */
    final LauncherLoginCallback loginCallback;

    LauncherConnectionFailedRunnable(LauncherLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {

        Patch patch = EvdezoCrashReporter.getPatch(LauncherConnectionFailedRunnable.class,"run", null);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{})
                    .toPatchJoinPoint());
        }
        else{(ProgressDialogFragment.getInstance()).dismiss();
            EventTracker.trackEvent(LauncherActivity.getActivity(this.loginCallback.activity), "Login Failed", "Connection Failed", "", 1);
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(LauncherActivity.getActivity(this.loginCallback.activity), "Connection Failed", 0).show();

        }
    }
}
