/*
 * Closes the size help screen by passing a tap on its close button to the hosting activity's back
 * handling, so the screen is left the same way a back press would leave it.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CloseClickListener4 implements View.OnClickListener {
    final SizeHelpFragment sizeHelpFragment;

    CloseClickListener4(SizeHelpFragment sizeHelpFragment) {
        this.sizeHelpFragment = sizeHelpFragment;
    }

    @Override
    public void onClick(View v) {
        // an installed Evdezo patch replaces the method body
        Patch patch = EvdezoCrashReporter.getPatch(CloseClickListener4.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
        // The activity is looked up when the tap happens, not when the listener is built, so the
        // call reaches the activity the fragment is attached to at that moment.
        sizeHelpFragment.getActivity().onBackPressed();
    }
}
