/*
 * Handles a login that ended with an HTTP error, dismissing the progress dialog first. For code
 * 401 it notifies the login fragment, tracks an invalid-credentials event and shows an "Invalid
 * username or password" toast. For any other code it tracks and toasts a connection failure, as
 * ConnectionFailedRunnable does. A patch found for run with no parameters replaces the whole body.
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
class LoginErrorRunnable implements Runnable {

    final LoginSuccessCallback owner;
    /**
     * HTTP status from the failed request. 401 selects the invalid-credentials branch, while codes
     * such as 404 or 500 fall to the connection-failed message.
     */
    final int errorCode;

    LoginErrorRunnable(LoginSuccessCallback owner, int httpCode){
        this.owner = owner;
        this.errorCode = httpCode;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(LoginErrorRunnable.class, "run", null);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }

        // Dismissed before either branch, so the dialog closes whatever the code is.
        ProgressDialogFragment.getInstance().dismiss();

        if(errorCode == 401) {
            // The failure listener is optional and is notified only when getLoginFragment returns one.
            if(LauncherActivity.getLoginFragment(owner.activity)!=null){
                LauncherActivity.getLoginFragment(owner.activity).onFailure();
            }
            EventTracker.trackEvent(LauncherActivity.getActivity(owner.activity),"Login Failed","Invalid credentials","",1);
            Toast.makeText(LauncherActivity.getActivity(owner.activity),"Invalid username or password", Toast.LENGTH_SHORT).show();
        }
        else{
            EventTracker.trackEvent(LauncherActivity.getActivity(owner.activity),"Login Failed","Connection Failed","",1);
            Toast.makeText(LauncherActivity.getActivity(owner.activity),"Connection Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
