/*
 * Runs on the UI thread when ReviewSubmitCallback.onFailure fires. It shows the same retry toast
 * as ReviewErrorRunnable and dismisses the progress dialog returned by
 * ProgressDialogFragment.getInstance().
 */
package com.zendalia.android.view.fragments;

import android.widget.Toast;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ReviewSubmitFailedRunnable implements Runnable {
    final ReviewSubmitCallback callback;

    ReviewSubmitFailedRunnable(ReviewSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ReviewSubmitFailedRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        Toast.makeText(callback.fragment.getContext(), "Review submit was unsuccessful. Please try again",
                Toast.LENGTH_SHORT).show();
        // No getActivity() check comes first here, because the runnable is posted only after
        // ReviewSubmitCallback has found an activity.
        ProgressDialogFragment.getInstance().dismiss();
    }
}
