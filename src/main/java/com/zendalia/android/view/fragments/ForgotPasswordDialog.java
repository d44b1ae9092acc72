/*
 * Builds the forgot-password dialog as an AlertDialog around an inflated layout with an email
 * field and a submit button. The field and the listener are package-private so that
 * ForgotPasswordSubmitListener, attached to the button, can read the entered email and pass it on.
 * setListener must be called before the user submits for a submit to have any effect.
 */
package com.zendalia.android.view.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zendalia.android.R;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.custom.AnimatedEditText;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class ForgotPasswordDialog extends DialogFragment {

    private View dialogView;
    AnimatedEditText emailField;
    private LinearLayout signupButton;
    /**
     * Stays null until setListener is called; the submit handler checks for null before using it.
     */
    EmailSubmitListener listener = null;

    public void setListener(EmailSubmitListener l) {
        // A delivered hot patch runs in place of this method's body
        Patch patch = EvdezoCrashReporter.getPatch(ForgotPasswordDialog.class, "a", EmailSubmitListener.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{l})
                    .toPatchJoinPoint());
            return;
        }
        this.listener = l;
    }

    @Override
    public Dialog onCreateDialog(Bundle state) {
        Patch patch = EvdezoCrashReporter.getPatch(ForgotPasswordDialog.class, "onCreateDialog", Bundle.class);
        if (patch != null) {
            return (Dialog) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{state})
                    .toPatchJoinPoint());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is applied.
        dialogView = inflater.inflate(R.layout.fragment_forgotpassword, null);
        // Logged on each call, so recreating the dialog, as after a rotation, counts as another
        // screen view.
        EventTracker.trackScreen(getActivity(), "Forgot Password Screen");
        signupButton = (LinearLayout)dialogView.findViewById(R.id.btnSignup);
        emailField = (AnimatedEditText)dialogView.findViewById(R.id.aetEmail);

        signupButton.setOnClickListener(new ForgotPasswordSubmitListener(this));
        builder.setView(dialogView);
        return builder.create();
    }
}
