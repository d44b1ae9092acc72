/*
 * Posted by PasswordResetCallback.onHttpError and does the same on the UI thread as
 * ConnectionFailedAlertRunnable: it dismisses the shared progress dialog and toasts "Connection
 * Failed".
 */
package com.zendalia.android.view.activities;

import android.widget.Toast;

import com.zendalia.android.view.fragments.ProgressDialogFragment;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ConnectionFailedRunnable2 implements Runnable {


    /**
     * Reached through to get the launcher's activity for the toast.
     */
    final PasswordResetCallback callback;

    ConnectionFailedRunnable2(PasswordResetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // When the crash reporter returns a patch it runs instead, and nothing below executes.
        Patch patch = EvdezoCrashReporter.getPatch(ConnectionFailedRunnable2.class, "run",null);
        if(patch != null){
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        ProgressDialogFragment.getInstance().dismiss();
        // No status code reaches this runnable, so every HTTP error gives the same toast.
        Toast.makeText(callback.activity.activity, "Connection Failed", Toast.LENGTH_SHORT).show();
    }
}
