/*
 * Checks the RAN dialog's inputs in a fixed order when confirm is tapped, and hands the RAN and
 * the photo file to the dialog's callback only once both are present.
 */
package com.zendalia.android.view.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RanSubmitClickListener implements View.OnClickListener {

    final RanEntryDialogFragment fragment;
    final EditText editText;

    RanSubmitClickListener(RanEntryDialogFragment frag, EditText edit) {

        fragment = frag;
        editText = edit;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(RanSubmitClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
        // Only the first failing check reports. An empty RAN sets an error on the field even when
        // no photo exists, while "abc" with no photo shows the toast. With both present but no
        // callback set, the tap does nothing.
        String input = fragment.ranInput.getText();
        if (input.length() <= 0)
            editText.setError("Enter RAN here");
        else if (fragment.imageFile == null)
            Toast.makeText(fragment.getContext(), "Upload product image", Toast.LENGTH_SHORT).show();
        else if (fragment.callback != null)
            fragment.callback.onRanSubmitted(input, fragment.imageFile);
    }
}
