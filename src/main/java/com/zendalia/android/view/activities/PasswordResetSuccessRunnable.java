/*
 * Shown on the UI thread when a password reset succeeds. It closes the shared progress dialog and
 * fills the MessageDialogFragment instance with a "Password Reset" title, instructions to check
 * the email and an "OK" button. It then shows that dialog over the launcher's activity.
 */
package com.zendalia.android.view.activities;

import com.zendalia.android.view.fragments.MessageDialogFragment;
import com.zendalia.android.view.fragments.ProgressDialogFragment;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class PasswordResetSuccessRunnable implements Runnable {

    final PasswordResetCallback callback;

    PasswordResetSuccessRunnable(PasswordResetCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        // A non-null patch runs instead, skipping the dismiss and the dialog.
        Patch patch = EvdezoCrashReporter.getPatch(PasswordResetSuccessRunnable.class, "run",null);
        if(patch != null){
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        ProgressDialogFragment.getInstance().dismiss();
        // Title, content and button text go on the instance from getInstance before the static
        // show call, which is given only the activity.
        MessageDialogFragment messageDialogFragment = MessageDialogFragment.getInstance();
        messageDialogFragment.setTitle("Password Reset");
        messageDialogFragment.setContent("Please check the email sent to you to change the password");
        messageDialogFragment.setDoneText("OK");
        MessageDialogFragment.show(callback.activity.activity);
    }
}
