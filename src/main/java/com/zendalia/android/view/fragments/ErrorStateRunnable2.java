/*
 * Switches the orders screen into its error state on the UI thread. It shows the message panel
 * with an image, a failure text and a Retry button, hides the order list and stops the
 * pull-to-refresh spinner. It sets retryMode so the button reloads rather than leaving.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ErrorStateRunnable2 implements Runnable {
    final OrdersFragment fragment;

    ErrorStateRunnable2(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A patch returned here replaces the whole body; with none, the normal path runs.
        Patch patch = EvdezoCrashReporter.getPatch(ErrorStateRunnable2.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // The fragment may have detached between showError posting this and it running, and then
        // getContext() would have no context to give Glide.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.retryMode = true;
        fragment.messageLayout.setVisibility(View.VISIBLE);
        fragment.messageImage.setVisibility(View.VISIBLE);
        fragment.messageText.setVisibility(View.VISIBLE);
        Glide.with(fragment.getContext())
                   .load(R.drawable.compass)
                   .into(fragment.messageImage);
        fragment.messageText.setText("Something went wrong!");
        fragment.messageButtonText.setText("Retry");
        fragment.retryButton.setVisibility(View.VISIBLE);
        fragment.recycler.setVisibility(View.GONE);
        fragment.refresher.setRefreshing(false);
    }
}
