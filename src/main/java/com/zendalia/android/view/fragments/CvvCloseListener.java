/*
 * Closes the CVV dialog when its close image is clicked, by dismissing the Dialog held by the
 * CvvDialogFragment; the CVV callback is not called on this path.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CvvCloseListener implements View.OnClickListener {
    final CvvDialogFragment dialog;

    CvvCloseListener(CvvDialogFragment cvvDialogFragment) {
        this.dialog = cvvDialogFragment;
    }

    @Override
    public void onClick(View view) {
        // A patch returned for onClick with a View parameter runs instead of the dismissal and
        // receives the clicked view as its only argument.
        Patch patch = EvdezoCrashReporter.getPatch(CvvCloseListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{view})
                    .toPatchJoinPoint());
            return;
        }
        this.dialog.getDialog().dismiss();
    }
}
