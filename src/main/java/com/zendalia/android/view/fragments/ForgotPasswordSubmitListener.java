/*
 * Submit handler for ForgotPasswordDialog. It checks the email field and, only if the field
 * passes, hands the text to the dialog's EmailSubmitListener; the dialog itself is not closed
 * here.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.zendalia.android.utility.FieldValidator;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ForgotPasswordSubmitListener implements View.OnClickListener {

    final ForgotPasswordDialog dialog;

    ForgotPasswordSubmitListener(ForgotPasswordDialog dialog) {this.dialog = dialog;}

    @Override
    public void onClick(View view) {
        // A delivered hot patch runs in place of this method's body
        Patch patch = EvdezoCrashReporter.getPatch(ForgotPasswordSubmitListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
            return;
        }
        String email = dialog.emailField.getText();
        // When validateField returns false, no listener is called; the email text was read before
        // the check but is used only on success.
        if(FieldValidator.validateField(dialog.emailField.getEditText(), 2, "Email")) {
            if (dialog.listener != null) dialog.listener.onEmailSubmitted(email);
        }
    }
}
