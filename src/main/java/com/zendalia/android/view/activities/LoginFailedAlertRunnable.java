/*
 * Posted by EmailLoginCallback.onFailure to report a failed email request on the UI thread: it
 * records a "Login Failed" event under "Email Signup" with value 1, closes the shared progress
 * dialog and shows a short "Login Failed" toast.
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
class LoginFailedAlertRunnable implements Runnable{

    final EmailLoginCallback callback;

    LoginFailedAlertRunnable(EmailLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A non-null patch stands in for the body, so no event, dismiss or toast happens then.
        Patch patch = EvdezoCrashReporter.getPatch(LoginFailedAlertRunnable.class, "run",null);
        if(patch != null){
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // The event is tracked before the dialog is dismissed, using the launcher's activity as
        // context.
        EventTracker.trackEvent(callback.activity.activity, "Login Failed","Email Signup","", 1);
        ProgressDialogFragment.getInstance().dismiss();
        Toast.makeText(callback.activity.activity, "Login Failed", Toast.LENGTH_SHORT).show();
    }
}
