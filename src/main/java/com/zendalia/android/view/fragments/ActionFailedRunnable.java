/*
 * Runs on the UI thread after ActionResultCallback.onFailure, with the same effect as
 * ActionErrorRunnable: the shared progress dialog closes and, if a context remains, a long
 * "Process failed" toast appears.
 */
package com.zendalia.android.view.fragments;

import android.widget.Toast;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ActionFailedRunnable implements Runnable {
    final ActionResultCallback parent;

    ActionFailedRunnable(ActionResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ActionFailedRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        ProgressDialogFragment.getInstance().dismiss();

        // Without a context the toast cannot be built, so only the dismissal above takes effect.
        if (parent.fragment.getContext() != null) {
            Toast.makeText(parent.fragment.getContext(), "Process failed", Toast.LENGTH_LONG).show();
        }
    }
}
