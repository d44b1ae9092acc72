/*
 * Shows a rate-us dialog with a star bar, done and cancel buttons and a Google +1 button, and
 * keeps it as one static retained fragment. getInstance creates and stores the fragment, and show
 * attaches that stored instance through the activity's support FragmentManager, so getInstance
 * must run before show. onCreateDialog inflates the layout, tints the stars and wires
 * DoneClickListener2 and CancelClickListener2, which read the package-private listener and
 * ratingBar fields. Each method other than the constructor first asks EvdezoCrashReporter for a
 * patch and, when one is returned, applies it in place of its own body.
 */
package com.zendalia.android.view.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.plus.PlusOneButton;
import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class RateUsDialogFragment extends DialogFragment {

    /**
     * Holds the fragment from the latest getInstance call. show uses this field, and it stays null
     * until getInstance has run.
     */
    private static RateUsDialogFragment instance = null;
    /**
     * Set to true by show and back to false by the overridden dismiss.
     */
    private static boolean shown = false;

    // Always creates a fresh retained instance, which a(Activity) then shows.
    public static RateUsDialogFragment getInstance() {
        // Patch lookups are keyed by class, name and parameter types. getInstance, show and
        // setListener all use the name "a" and differ only by parameter types, which here are
        // none.
        Patch patch = EvdezoCrashReporter.getPatch(RateUsDialogFragment.class, "a", null);
        RateUsDialogFragment fragment;
        if (patch != null) {
            fragment = (RateUsDialogFragment) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch())
                    .setTarget(RateUsDialogFragment.class).setArguments(new Object[0]).toPatchJoinPoint());
        } else {
            instance = new RateUsDialogFragment();
            // Retaining the instance keeps this fragment object, with its listener and view
            // fields, across configuration changes of the activity.
            instance.setRetainInstance(true);
            fragment = instance;
        }
        return fragment;
    }

    public static void show(Activity context) {
        Patch patch = EvdezoCrashReporter.getPatch(RateUsDialogFragment.class, "a", Activity.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(RateUsDialogFragment.class)
                    .setArguments(new Object[]{context}).toPatchJoinPoint());
            return;
        }
        // The cast requires the passed Activity to be an AppCompatActivity, and any other Activity
        // throws a ClassCastException.
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        instance.show(fm, "fragment_dialog");
        shown = true;
    }

    private String headerText = null;
    private String subtitleText = null;
    private String doneText = null;
    /**
     * Package-private so that DoneClickListener2 and CancelClickListener2 can read it. Null means
     * nobody is notified.
     */
    RateUsListener listener = null;
    private boolean cancelHidden = false;

    private View dialogView;
    private TextView doneButton;
    private TextView cancelButton;
    /**
     * Package-private so that DoneClickListener2 can read the chosen rating.
     */
    AppCompatRatingBar ratingBar;
    private PlusOneButton plusOneButton;

    public RateUsDialogFragment() {
        // Empty constructor
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanced) {
        Patch patch = EvdezoCrashReporter.getPatch(RateUsDialogFragment.class, "onCreateDialog", Bundle.class);
        if (patch != null) {
            return (Dialog) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{savedInstanced}).toPatchJoinPoint());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        dialogView = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_rateus, null);

        doneButton = (TextView) dialogView.findViewById(R.id.btnDone);
        cancelButton = (TextView) dialogView.findViewById(R.id.btnCancel);
        ratingBar = (AppCompatRatingBar) dialogView.findViewById(R.id.rate);
        plusOneButton = (PlusOneButton) dialogView.findViewById(R.id.plus_one_button);
        // Tinting runs only when the progress drawable is a LayerDrawable. Layers 1 and 2 get the
        // theme green with SRC_ATOP, which keeps each star's shape, and layer 0 keeps its own
        // color.
        if(ratingBar.getProgressDrawable() instanceof LayerDrawable) {
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(ContextCompat.getColor(this.getContext(), R.color.theme_green), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(1).setColorFilter(ContextCompat.getColor(this.getContext(), R.color.theme_green), PorterDuff.Mode.SRC_ATOP);
        }
        // Hiding cancel and replacing the done label happen only here, so these fields affect only
        // dialogs built after they are set. A null doneText keeps the label from the layout.
        if(cancelHidden)
            cancelButton.setVisibility(View.GONE);
        if(doneText != null)
            doneButton.setText(doneText);
        doneButton.setOnClickListener(new DoneClickListener2(this));
        cancelButton.setOnClickListener(new CancelClickListener2(this));

        builder.setView(dialogView);

        return builder.create();
    }

    @Override
    public void onResume() {
        Patch patch = EvdezoCrashReporter.getPatch(RateUsDialogFragment.class, "onResume", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        super.onResume();
        // The +1 button is initialized on every resume, after the superclass call, with request
        // code 0.
        plusOneButton.initialize("https://play.google.com/store/apps/details?id=APP_PACKAGE_ID", 0);
    }

    @Override
    public void dismiss() {
        Patch patch = EvdezoCrashReporter.getPatch(RateUsDialogFragment.class, "dismiss", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        shown = false;
        super.dismiss();
    }

    public void setListener(RateUsListener listener) {
        Patch patch = EvdezoCrashReporter.getPatch(RateUsDialogFragment.class, "a", RateUsListener.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{listener})
                    .toPatchJoinPoint());
            return;
        }
        // Null is allowed, because both button listeners check for it before calling.
        this.listener = listener;
    }

}
