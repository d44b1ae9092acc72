/*
 * Click handler that makes the view it is set on behave like the back key, by calling
 * onBackPressed on the activity hosting the CancelReturnFragment.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class BackButtonClickListener2 implements View.OnClickListener {
    final CancelReturnFragment fragment;
    @Override
    public void onClick(View v) {
        // When getPatch returns a Patch for onClick(View), the click goes to patch.apply with this
        // listener and the view, and the default back press is skipped.
        Patch patch = EvdezoCrashReporter.getPatch(BackButtonClickListener2.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
        fragment.getActivity().onBackPressed();
    }

    BackButtonClickListener2(CancelReturnFragment fragment) {
        this.fragment = fragment;
    }
}
