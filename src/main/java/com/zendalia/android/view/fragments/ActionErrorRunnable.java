/*
 * Runs on the UI thread after ActionResultCallback.onHttpError: it closes the shared progress
 * dialog and, while the fragment still has a context, shows a long "Process failed" toast.
 */
package com.zendalia.android.view.fragments;

import android.widget.Toast;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ActionErrorRunnable implements Runnable {
    final ActionResultCallback parent;

    ActionErrorRunnable(ActionResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // When the crash reporter returns a patch for this method, the patch runs in place of the
        // body, with this runnable as target and no arguments, and the method returns.
        Patch patch = EvdezoCrashReporter.getPatch(ActionErrorRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }

        ProgressDialogFragment.getInstance().dismiss();
        // getContext() is null once the fragment has detached; the toast is then skipped, but the
        // dialog is still dismissed.
        if (parent.fragment.getContext() != null) {
            Toast.makeText(parent.fragment.getContext(), "Process failed", Toast.LENGTH_LONG).show();
        }
    }
}
