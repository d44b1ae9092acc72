/*
 * Validates the CVV when the check button is clicked. Text whose length equals the dialog's
 * maximum is passed to the callback, if one is set, and the dialog is dismissed; any other length
 * leaves the dialog open with an error on the edit field.
 */
package com.zendalia.android.view.fragments;

import android.view.View;
import android.widget.EditText;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CvvSubmitListener implements View.OnClickListener {
    final CvvDialogFragment dialog;
    final EditText cvvEdit;

    CvvSubmitListener(CvvDialogFragment cvvDialogFragment, EditText editText) {
        this.dialog = cvvDialogFragment;
        this.cvvEdit = editText;
    }

    @Override
    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(CvvSubmitListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{view})
                    .toPatchJoinPoint());
            return;
        }
        // Reads through the dialog's static getters rather than the cvvEdit field, so patches for
        // those getters take effect here too.
        String cvvNumber = CvvDialogFragment.getCvvInput(this.dialog).getText();
        // Only an exact match passes: with the default of 4, both "123" and an empty string show
        // the error.
        if (cvvNumber.length() == CvvDialogFragment.getMaxLength(this.dialog)) {
            if (CvvDialogFragment.getCallback(this.dialog) != null) {
                CvvDialogFragment.getCallback(this.dialog).onCvvEntered(cvvNumber);
            }
            this.dialog.getDialog().dismiss();
        } else {
            this.cvvEdit.setError("Enter a valid CVV");
        }

    }
}
