/*
 * Shows the shared ProgressDialogFragment over the CancelReturnFragment's activity when run.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ShowDialogRunnable implements Runnable {
    final CancelReturnFragment fragment;

    ShowDialogRunnable(CancelReturnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ShowDialogRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // getActivity() is passed without a null check, so the fragment is expected to be attached
        // when this runs.
        ProgressDialogFragment.getInstance().show(fragment.getActivity());
    }
}
