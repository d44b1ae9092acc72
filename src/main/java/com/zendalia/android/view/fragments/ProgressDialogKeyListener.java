/*
 * Key listener that ProgressDialogFragment attaches in onResume. On key code 4, while the
 * fragment's dismissState is 0, it dismisses the dialog and then calls onBackPressed on the
 * hosting activity. The unpatched body always returns false, so the event is reported as unhandled
 * and the dialog's default key handling still runs.
 */
package com.zendalia.android.view.fragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {
    final ProgressDialogFragment dialog;

    ProgressDialogKeyListener(ProgressDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A patch delivered at runtime replaces the method body when present
        Patch patch = EvdezoCrashReporter.getPatch(ProgressDialogKeyListener.class, "onKey", DialogInterface.class,
                int.class, KeyEvent.class);
        if (patch != null) {
            return Conversions.booleanValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{dialog, new Integer(keyCode), event}).toPatchJoinPoint()));
        }

        // The dialog parameter shadows the field: the plain name is the DialogInterface, while
        // this.dialog is the fragment.
        if (keyCode == 4 && this.dialog.dismissState == 0) {
            dialog.dismiss();
            // Dismissal happens before the back press is forwarded; this needs the fragment to
            // still have its activity.
            this.dialog.getActivity().onBackPressed();
        }
        return false;
    }
}
