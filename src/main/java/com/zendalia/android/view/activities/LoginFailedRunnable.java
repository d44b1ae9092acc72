/*
 * Posted by EmailLoginCallback.onHttpError: on the UI thread it records a "Login Failed" event
 * under "Email Signup" with value 1, dismisses the shared progress dialog and shows a "Login
 * Failed" toast.
 */
package com.zendalia.android.view.activities;

import android.widget.Toast;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.fragments.ProgressDialogFragment;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class LoginFailedRunnable implements Runnable{

    final EmailLoginCallback callback;

    LoginFailedRunnable(EmailLoginCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        // If the crash reporter has a patch for run, that patch executes and the return skips
        // tracking, dismissal and the toast.
        Patch patch = EvdezoCrashReporter.getPatch(LoginFailedRunnable.class, "run",null);
        if(patch != null){
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        EventTracker.trackEvent(callback.activity.activity, "Login Failed","Email Signup","", 1);
        ProgressDialogFragment.getInstance().dismiss();
        // The HTTP status is not passed along, so every error code produces this same message.
        Toast.makeText(callback.activity.activity, "Login Failed", Toast.LENGTH_SHORT).show();
    }
}
