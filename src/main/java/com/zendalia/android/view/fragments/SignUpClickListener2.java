/*
 * Reads the sign-up dialog's inputs when its button is tapped, validates email and password, and
 * reports the result to the dialog's listener. In login mode only email and password go to
 * onLogin; otherwise onSignUp also receives the name and a gender code. The dialog's field
 * references are bound in onCreateDialog, which has run by the time its button can be tapped.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.zendalia.android.utility.FieldValidator;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class SignUpClickListener2 implements View.OnClickListener {
    final SignUpDialogFragment dialog;

    SignUpClickListener2(SignUpDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // an installed Evdezo patch replaces the method body
        Patch patch = EvdezoCrashReporter.getPatch(SignUpClickListener2.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }

        // Every value is read before the mode check, so name and gender are computed even in login
        // mode, where they go unused.
        String email = dialog.emailField.getText();
        String password = dialog.passwordField.getText();
        String name = dialog.nameField.getText();
        // gender code: "1" male, "2" female
        String gender;
        // Any state other than the male button being checked yields "2", including neither button
        // checked.
        if (dialog.maleButton.isChecked()) {
            gender = "1";
        } else {
            gender = "2";
        }

        if (dialog.isLoginMode) {
            // The && short-circuits, so the password is checked only when the email passes, and
            // nothing is sent unless both pass.
            if (FieldValidator.validateField(dialog.emailField.getEditText(),
                    2, "Email") && FieldValidator.validateField(
                    dialog.passwordField.getEditText(), 1, "Password")) {
                // With no listener set, a tap still validates the fields but the result is
                // dropped.
                if (dialog.listener != null) {
                    dialog.listener.onLogin(email, password);
                }
            }
        } else {
            if (FieldValidator.validateField(dialog.emailField.getEditText(),
                    2, "Email") && FieldValidator.validateField(
                    dialog.passwordField.getEditText(), 1, "Password")) {
                if (dialog.listener != null) {
                    dialog.listener.onSignUp(email, password, name, gender);
                }
            }
        }
    }
}
