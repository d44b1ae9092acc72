/*
 * Runs on the UI thread after EmailLoginCallback sees a success status: it closes the shared
 * progress dialog, then calls loginWithEmail on the launcher with the email and password that
 * callback captured.
 */
package com.zendalia.android.view.activities;

import com.zendalia.android.view.fragments.ProgressDialogFragment;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class EmailLoginRetryRunnable implements Runnable {

    final EmailLoginCallback callback;

    EmailLoginRetryRunnable(EmailLoginCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        // A non-null patch replaces this body; the dismiss and the login call are then skipped.
        Patch patch = EvdezoCrashReporter.getPatch(EmailLoginRetryRunnable.class, "run",null);
        if(patch != null){
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        ProgressDialogFragment.getInstance().dismiss();
        // The credentials come from the callback, not from any field the user can still edit.
        callback.activity.loginWithEmail(callback.email, callback.password);
    }
}
