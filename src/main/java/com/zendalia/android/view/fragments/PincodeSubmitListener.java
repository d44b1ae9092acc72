/*
 * Checks the pincode when the delivery dialog's check button is tapped. Exactly six characters
 * start checkDelivery with a progress dialog; any other length shows an error on the input field.
 */
package com.zendalia.android.view.fragments;

import android.view.View;
import android.widget.EditText;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class PincodeSubmitListener implements View.OnClickListener
{
    final DeliveryCheckDialog dialog;
    final EditText input;

    PincodeSubmitListener(DeliveryCheckDialog dialog, EditText input)
    {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v)
    {
        Patch patch = EvdezoCrashReporter.getPatch(PincodeSubmitListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }

        // Reads through the dialog's AnimatedEditText wrapper, not the EditText held here; the
        // length filter already caps the text at six characters.
        String pincode = DeliveryCheckDialog.getPincodeInput(this.dialog).getText();

        // Shorter text, including an empty field, gets the error; for example, 56000 (five digits)
        // is rejected.
        if (pincode.length() == 6) {
            this.dialog.checkDelivery(pincode, true, this.dialog.getActivity());
        } else {
            this.input.setError("Enter 6 number");
        }
    }
}
