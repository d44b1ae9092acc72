/*
 * Posted by LauncherLoginCallback when a successful login response cannot be parsed as the
 * expected JSON. Unless a patch for run is applied instead, it dismisses the shared progress
 * dialog, tracks a "Login Failed" event and shows a short "Login Failed" toast on the launcher
 * activity.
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
class LauncherLoginFailedRunnable implements Runnable {
    final LauncherLoginCallback loginCallback;

    LauncherLoginFailedRunnable(LauncherLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {

        Patch patch = EvdezoCrashReporter.getPatch(LauncherLoginFailedRunnable.class,"run", null);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{})
                    .toPatchJoinPoint());
        }
        else{(ProgressDialogFragment.getInstance()).dismiss();
            // The event uses the same "Connection Failed" label as
            // LauncherConnectionFailedRunnable; only the toast text differs.
            EventTracker.trackEvent(LauncherActivity.getActivity(this.loginCallback.activity), "Login Failed", "Connection Failed", "", 1);
            Toast.makeText(LauncherActivity.getActivity(this.loginCallback.activity), "Login Failed", 0).show();

        }
    }
}
