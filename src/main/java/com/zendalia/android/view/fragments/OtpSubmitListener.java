/*
 * Checks the code typed into an OtpDialogFragment against that dialog's expected OTP. On a match
 * it reports to the dialog's listener and closes the dialog; otherwise it shows an error on the
 * given EditText.
 */
package com.zendalia.android.view.fragments;

import android.view.View;
import android.widget.EditText;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class OtpSubmitListener implements View.OnClickListener {

    final OtpDialogFragment dialog;
    final EditText editText;

    OtpSubmitListener(OtpDialogFragment fragment, EditText edit) {

        dialog = fragment;
        editText = edit;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(OtpSubmitListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
        String input = dialog.otpInput.getText();

        // The emptiness check uses the raw text, but the comparison trims both sides: " 1234 "
        // matches an expected "1234", and the listener receives the untrimmed " 1234 ".
        if (input.length() > 0) {
            String otp = input;
            if (otp.trim().equals(dialog.expectedOtp.trim())) {
                if (dialog.listener != null)
                    dialog.listener.onOtpVerified(input);
                // The dialog is dismissed even when no listener is set.
                dialog.getDialog().dismiss();
            } else {
                editText.setError("Enter a valid OTP");
            }
        } else {
            editText.setError("Enter OTP here");
        }
    }
}
