/*
 * Runs on the UI thread after a password-reset request fails outright
 * (PasswordResetCallback.onFailure posts it): it closes the shared progress dialog and shows a
 * short "Connection Failed" toast on the launcher's activity.
 */
package com.zendalia.android.view.activities;

import android.widget.Toast;

import com.zendalia.android.view.fragments.ProgressDialogFragment;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ConnectionFailedAlertRunnable implements Runnable {
    /**
     * Gives access to the launcher, whose activity is the toast's context.
     */
    final PasswordResetCallback callback;

    ConnectionFailedAlertRunnable(PasswordResetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A non-null patch from the crash reporter runs in place of this body, and the return
        // skips the dismiss and the toast.
        Patch patch = EvdezoCrashReporter.getPatch(ConnectionFailedAlertRunnable.class, "run",null);
        if(patch != null){
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        ProgressDialogFragment.getInstance().dismiss();
        Toast.makeText(callback.activity.activity, "Connection Failed", Toast.LENGTH_SHORT).show();
    }
}
