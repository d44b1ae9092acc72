/*
 * Builds a dialog that serves as both an email sign-up form and an email login form. Callers set
 * the mode and the listener; onCreateDialog then inflates the layout, binds the field references
 * that SignUpClickListener2 reads on each tap, and in login mode relabels the form and hides the
 * name and gender inputs. The mode is read only while the dialog is built, so changing it later
 * does not relabel a dialog already created.
 */
package com.zendalia.android.view.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.custom.AnimatedEditText;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class SignUpDialogFragment extends DialogFragment{

    private View dialogView;
    private LinearLayout signupButton;
    /**
     * These input fields are package-private so the click listener can read them directly, and
     * they stay null until onCreateDialog runs.
     */
    AnimatedEditText emailField;
    AnimatedEditText passwordField;
    AnimatedEditText nameField;
    RadioButton maleButton;
    private RadioButton femaleButton;
    /**
     * Stays null unless setListener is called.
     */
    SignUpListener listener = null;
    boolean isLoginMode = false;

    /**
     * Takes effect only if called before the dialog is built, since onCreateDialog reads the flag
     * once.
     */
    public void setLoginMode(boolean isLoginMode) {
        // an installed Evdezo patch replaces the method body
        Patch patch = EvdezoCrashReporter.getPatch(SignUpDialogFragment.class, "a", boolean.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{new Boolean(isLoginMode)}).toPatchJoinPoint());
            return;
        }
        this.isLoginMode = isLoginMode;
    }

    public void setListener(SignUpListener listener){
        // Both setters look up their patch under the same name, so only the parameter type,
        // SignUpListener here and boolean there, tells them apart.
        Patch patch = EvdezoCrashReporter.getPatch(SignUpDialogFragment.class, "a", SignUpListener.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{listener})
                    .toPatchJoinPoint());
            return;
        }
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        Patch patch = EvdezoCrashReporter.getPatch(SignUpDialogFragment.class, "onCreateDialog", Bundle.class);
        if (patch != null) {
            // A patch supplies the dialog itself, cast from its return value, and none of the view
            // binding below runs.
            return (Dialog) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{savedInstanceState}).toPatchJoinPoint());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflated with no parent because the AlertDialog provides the container through setView.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_signup, null);
        EventTracker.trackScreen(getActivity(), "Sign Up Screen");
        signupButton = (LinearLayout)dialogView.findViewById(R.id.btnSignup);
        emailField = (AnimatedEditText)dialogView.findViewById(R.id.aetEmail);
        passwordField = (AnimatedEditText)dialogView.findViewById(R.id.aetPassword);
        nameField = (AnimatedEditText)dialogView.findViewById(R.id.aetName);
        maleButton = (RadioButton)dialogView.findViewById(R.id.rbmale);
        femaleButton = (RadioButton)dialogView.findViewById(R.id.rbfemale);

        // The listener holds this fragment and reads its fields at tap time rather than copying
        // them now.
        signupButton.setOnClickListener(new SignUpClickListener2(this));

        // Login mode swaps the title and button text and hides the name field and the gender radio
        // group.
        if(isLoginMode){
            ((TextView)dialogView.findViewById(R.id.tvTitle)).setText("EMAIL LOG IN");
            ((TextView)dialogView.findViewById(R.id.tvbtn)).setText("LOG IN");
            nameField.setVisibility(View.GONE);
            dialogView.findViewById(R.id.rbg).setVisibility(View.GONE);
        }

        builder.setView(dialogView);

        return builder.create();
    }


}
