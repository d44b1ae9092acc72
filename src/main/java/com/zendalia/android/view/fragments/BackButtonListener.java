/*
 * Click handler that sends the host activity a back press for ProductDetailFragment, which returns
 * to the previous back stack entry when one exists. Like each method in these listeners, onClick
 * first asks EvdezoCrashReporter for a Patch keyed by class, method name and parameter types, and
 * runs that Patch instead of its own body when one is returned.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class BackButtonListener implements View.OnClickListener {
    final ProductDetailFragment fragment;

    BackButtonListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Patch BackButtonListeneronClickViewVPatch = EvdezoCrashReporter.getPatch(BackButtonListener.class, "onClick", View.class);
        if (BackButtonListeneronClickViewVPatch != null) {
            BackButtonListeneronClickViewVPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(BackButtonListeneronClickViewVPatch.getClassForPatch()).setMethod(BackButtonListeneronClickViewVPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {v}).toPatchJoinPoint());
        } else {
            // A detached fragment has no activity, so the click then does nothing.
            if (fragment.getActivity() != null) {
                fragment.getActivity().onBackPressed();
            }
        }
    }
}
