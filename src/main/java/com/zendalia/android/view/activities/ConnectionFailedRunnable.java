/*
 * Reports a failed login connection. It records a "Login Failed" / "Connection Failed" event,
 * dismisses the dialog returned by ProgressDialogFragment.getInstance, and shows a short
 * "Connection Failed" toast. Each step uses the activity reached through the owning
 * LoginSuccessCallback. A patch found for run with no parameters replaces the whole body.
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
class ConnectionFailedRunnable implements Runnable {

    final LoginSuccessCallback owner;

    ConnectionFailedRunnable(LoginSuccessCallback owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ConnectionFailedRunnable.class, "run", null);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        EventTracker.trackEvent(LauncherActivity.getActivity(owner.activity),"Login Failed","Connection Failed","",1);
        ProgressDialogFragment.getInstance().dismiss();
        Toast.makeText(LauncherActivity.getActivity(owner.activity),"Connection Failed", Toast.LENGTH_SHORT).show();
    }
}
