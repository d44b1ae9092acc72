/*
 * Closes the shared ProgressDialogFragment instance when run, typically posted to the UI thread,
 * and takes a ReviewDownloadCallback as its owner.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class DismissDialogRunnable implements Runnable {
    final ReviewDownloadCallback owner;

    DismissDialogRunnable(ReviewDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A patch found for this run method replaces the dismissal entirely.
        Patch patch = EvdezoCrashReporter.getPatch(DismissDialogRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        ProgressDialogFragment.getInstance().dismiss();
    }
}
