/*
 * Handles the back control on the about screen by passing the tap to the hosting activity's back
 * handling, unless a hot patch takes over.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class BackButtonClickListener implements View.OnClickListener {
    /**
     * The fragment whose hosting activity receives the back press.
     */
    final AboutUsFragment fragment;

    BackButtonClickListener(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A Evdezo hot patch, when present, replaces this method's body
        Patch patch = EvdezoCrashReporter.getPatch(BackButtonClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
        } else {
            // The fragment must be attached, since Fragment.getActivity() returns null when it is
            // not. The activity's own onBackPressed then decides whether to pop its back stack or
            // finish.
            fragment.getActivity().onBackPressed();
        }
    }
}
