/*
 * Switches a CartFragment to its error state. It dismisses the progress dialog, shows the message
 * area with the compass image, the text Something went wrong! and a Retry button, and hides the
 * cart content. A patch from EvdezoCrashReporter for run replaces this body when present.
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
class ErrorStateRunnable implements Runnable {
    final CartFragment fragment;

    ErrorStateRunnable(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ErrorStateRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // Without an attached activity, the fragment has no context for Glide or the dialogs, so
        // the whole update is skipped.
        if (this.fragment.getActivity() != null) {
            ProgressDialogFragment.getInstance().dismiss();
            // setErrorVisible(true) is the counterpart of the false that CartUpdateRunnable sets
            // for an empty cart.
            this.fragment.setErrorVisible(true);
            this.fragment.getMessageLayout().setVisibility(View.VISIBLE);
            this.fragment.getMessageImageView().setVisibility(View.VISIBLE);
            this.fragment.getMessageTextView().setVisibility(View.VISIBLE);
            Glide.with(this.fragment.getContext()).load(Integer.valueOf(R.drawable.compass)).into(this.fragment.getMessageImageView());
            this.fragment.getMessageTextView().setText("Something went wrong!");
            this.fragment.getRetryButton().setText("Retry");
            this.fragment.getMessageButtonView().setVisibility(View.VISIBLE);
            this.fragment.getCartContent().setVisibility(View.GONE);
        }
    }
}
