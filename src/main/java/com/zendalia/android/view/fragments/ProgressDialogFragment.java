/*
 * Manages one shared, retained progress dialog. getInstance creates the static instance, and the
 * static show displays it only when the static showing flag is false. The flag is set in show and
 * cleared in onDismiss and onDestroy. While it is set, onResume attaches a
 * ProgressDialogKeyListener that can dismiss the dialog and forward back navigation to the
 * activity. getInstance must run before show, because show uses the static instance without
 * creating it.
 */
package com.zendalia.android.view.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude public class ProgressDialogFragment extends DialogFragment {
    /**
     * Null until getInstance first runs; after that, every caller gets the same object.
     */
    private static ProgressDialogFragment instance;
    /**
     * Static and public, so one flag covers all callers; it stays true from show until dismissal
     * or destruction.
     */
    public static boolean showing;
    /**
     * Read by ProgressDialogKeyListener, which acts only while it is 0; no method of this class
     * changes it.
     */
    int dismissState = 0;

    public static ProgressDialogFragment getInstance() {
        // A patch delivered at runtime replaces the method body when present
        Patch patch = EvdezoCrashReporter.getPatch(ProgressDialogFragment.class, "a", null);
        if (patch != null) {
            // The target is the class itself because getInstance is static.
            return (ProgressDialogFragment) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch())
                    .setTarget(ProgressDialogFragment.class).setArguments(new Object[0]).toPatchJoinPoint());
        }
        if (instance == null) {
            instance = new ProgressDialogFragment();
        }
        // Applied on every call, including to an existing instance, so the fragment survives
        // activity recreation instead of being rebuilt.
        instance.setRetainInstance(true);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Patch patch = EvdezoCrashReporter.getPatch(ProgressDialogFragment.class, "onCreateView", LayoutInflater.class,
                ViewGroup.class, Bundle.class);
        if (patch != null) {
            return (View) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{inflater, container, savedInstanceState}).toPatchJoinPoint());
        }
        // getDialog returns the dialog built in onCreateDialog; the transparent background leaves
        // only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Patch patch = EvdezoCrashReporter.getPatch(ProgressDialogFragment.class, "onCreateDialog", Bundle.class);
        if (patch != null) {
            return (Dialog) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{savedInstanceState}).toPatchJoinPoint());
        }
        // Inflated with a null parent because the dialog owns the view, so the root's layout
        // params from XML are not applied.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_progress, null);
        Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        dialog.requestWindowFeature(1);
        // Touches outside cannot dismiss the dialog; only the key listener or code can close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onResume() {
        Patch patch = EvdezoCrashReporter.getPatch(ProgressDialogFragment.class, "onResume", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        super.onResume();
        try {
            // The listener is attached only while showing, and only if a dialog exists.
            if (showing && getDialog() != null) {
                getDialog().setOnKeyListener(new ProgressDialogKeyListener(this));
            }
        } catch (Exception excep) {
            excep.printStackTrace();
            // If attaching the listener throws, the screen is left through a back press instead of
            // letting the exception propagate.
            getActivity().onBackPressed();
        }
    }

    public static void show(Activity activity) {
        Patch patch = EvdezoCrashReporter.getPatch(ProgressDialogFragment.class, "a", Activity.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(ProgressDialogFragment.class)
                    .setArguments(new Object[]{activity}).toPatchJoinPoint());
            return;
        }
        // A second call while already showing does nothing, which prevents stacked dialogs.
        if (!showing) {
            showing = true;
            instance.show(activity.getFragmentManager(), "fragment_progress");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Patch patch = EvdezoCrashReporter.getPatch(ProgressDialogFragment.class, "onDismiss", DialogInterface.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{dialog})
                    .toPatchJoinPoint());
            return;
        }
        // Cleared before super so a later show call can display the dialog again.
        showing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        Patch patch = EvdezoCrashReporter.getPatch(ProgressDialogFragment.class, "onPause", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // Adds nothing beyond the patch lookup; default lifecycle behaviour applies, as it does in
        // onStop.
        super.onPause();
    }

    @Override
    public void onStop() {
        Patch patch = EvdezoCrashReporter.getPatch(ProgressDialogFragment.class, "onStop", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Patch patch = EvdezoCrashReporter.getPatch(ProgressDialogFragment.class, "onDestroy", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // Cleared here too, so a destroyed instance never leaves the flag set and blocks every
        // later show call.
        showing = false;
        super.onDestroy();
    }
}
