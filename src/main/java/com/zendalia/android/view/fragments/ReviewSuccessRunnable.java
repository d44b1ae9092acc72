/*
 * Finishes a successful review submit on the UI thread. It thanks the user, dismisses the progress
 * dialog from ProgressDialogFragment.getInstance(), and then sends a back press to the activity.
 */
package com.zendalia.android.view.fragments;

import android.widget.Toast;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ReviewSuccessRunnable implements Runnable {
    final ReviewSubmitCallback callback;

    ReviewSuccessRunnable(ReviewSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ReviewSuccessRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // getActivity() is checked again here, as the fragment may detach after this runnable is posted.
        if (callback.fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(callback.fragment.getContext(), "Thanks for your review",
                Toast.LENGTH_SHORT).show();
        ProgressDialogFragment.getInstance().dismiss();
        // The back press comes last, so the toast and the dismissal use the fragment while it is
        // still attached.
        callback.fragment.getActivity().onBackPressed();
    }
}
