/*
 * Runs on the UI thread after a review submit returns an HTTP error or a body that cannot be
 * parsed. It shows a retry toast and dismisses the progress dialog returned by
 * ProgressDialogFragment.getInstance().
 */
package com.zendalia.android.view.fragments;

import android.widget.Toast;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ReviewErrorRunnable implements Runnable {
    final ReviewSubmitCallback callback;

    ReviewErrorRunnable(ReviewSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ReviewErrorRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // The toast context is the fragment's getContext(), reached through the
        // ReviewSubmitCallback that posted this runnable.
        Toast.makeText(callback.fragment.getContext(), "Review submit was unsuccessful. Please try again",
                Toast.LENGTH_SHORT).show();
        ProgressDialogFragment.getInstance().dismiss();
    }
}
