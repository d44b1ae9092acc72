/*
 * Closes the rate-us dialog when its cancel button is tapped, first telling the fragment's
 * RateUsListener through onCancel when one is set.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CancelClickListener2 implements View.OnClickListener {

    final RateUsDialogFragment fragment;

    CancelClickListener2(RateUsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(CancelClickListener2.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
            // The listener is optional and starts as null, so when it was never set only the
            // dialog is closed.
            if(fragment.listener != null)
                fragment.listener.onCancel();
            // This closes the Dialog object directly, so RateUsDialogFragment's overridden
            // dismiss(), which clears shown, does not run on this path.
            fragment.getDialog().dismiss();
    }

}
