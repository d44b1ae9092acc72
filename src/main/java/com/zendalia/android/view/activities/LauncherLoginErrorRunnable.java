/*
 * Shows the result of a login request that came back with an HTTP error status, posted by
 * LauncherLoginCallback.onHttpError. Unless a patch for run is applied instead, it dismisses the
 * shared progress dialog and branches on the stored status code. A 401 is handled as invalid
 * credentials, and every other code is reported as a connection failure.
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
class LauncherLoginErrorRunnable implements Runnable {
    final LauncherLoginCallback owner;
    /**
     * Copied from onHttpError at construction. For example, 401 takes the invalid-credentials
     * branch, while 403 or 500 take the connection-failed branch.
     */
    final int statusCode;

    LauncherLoginErrorRunnable(LauncherLoginCallback owner, int statusCode) {
        this.owner = owner;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {

        Patch patch = EvdezoCrashReporter.getPatch(LauncherLoginErrorRunnable.class,"run", null);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{})
                    .toPatchJoinPoint());
        }
        else{(ProgressDialogFragment.getInstance()).dismiss();
            if(this.statusCode == 401) {
                // getLoginFragment can return null. It is told of invalid credentials only when
                // present, while tracking and the toast happen either way.
                if(LauncherActivity.getLoginFragment(this.owner.activity) != null) {
                    LauncherActivity.getLoginFragment(this.owner.activity).onInvalidCredentials();
                }

                EventTracker.trackEvent(LauncherActivity.getActivity(this.owner.activity), "Login Failed", "Invalid credentials", "", 1);
                Toast.makeText(LauncherActivity.getActivity(this.owner.activity), "Invalid username or password", 0).show();
            } else {
                // The event label and toast text match LauncherConnectionFailedRunnable, so
                // non-401 errors look the same to the user as an unreachable server.
                EventTracker.trackEvent(LauncherActivity.getActivity(this.owner.activity), "Login Failed", "Connection Failed", "", 1);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(LauncherActivity.getActivity(this.owner.activity), "Connection Failed", 0).show();
            }


        }
    }
}
