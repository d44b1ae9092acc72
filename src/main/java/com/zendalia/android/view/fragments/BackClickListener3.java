/*
 * Click handler for a FaqFragment's close button; when no patch is registered for onClick, it
 * hands the click to the hosting activity's back-press handling.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class BackClickListener3 implements View.OnClickListener {

    final FaqFragment fragment;

    BackClickListener3(FaqFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        // A non-null patch replaces the body. It receives this listener and the clicked view, and
        // the method returns without touching the fragment.
        Patch patch = EvdezoCrashReporter.getPatch(BackClickListener3.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
        fragment.getActivity().onBackPressed();
    }
}
