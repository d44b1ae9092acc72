/*
 * Switches the wishlist screen into its error state on the UI thread. It hides the refreshable
 * list and shows an image, a "Something went wrong!" message and a Retry label. Nothing changes
 * once the fragment has no activity.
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
class ErrorStateRunnable4 implements Runnable {
    final WishlistFragment fragment;

    ErrorStateRunnable4(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ErrorStateRunnable4.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }

        if (fragment.getActivity() != null) {
            fragment.recyclerView.setClickable(true);
            // Setting isOnErrorState to true makes RetryClickListener5 refetch requestUri on the
            // next button press instead of calling actionCallback.
            fragment.isOnErrorState = true;


            fragment.swipeRefreshLayout.setVisibility(View.GONE);
            fragment.actionButton.setVisibility(View.VISIBLE);
            fragment.errorImage.setVisibility(View.VISIBLE);
            fragment.errorText.setVisibility(View.VISIBLE);
            // The compass drawable is loaded through Glide into errorImage, replacing any image
            // shown before, such as the lamp.
            Glide.with(fragment.getContext()).load(Integer.valueOf(R.drawable.compass)).into(fragment.errorImage);
            fragment.errorText.setText("Something went wrong!");
            fragment.errorButton.setText("Retry");
            fragment.recyclerView.setVisibility(View.GONE);

        }
    }
}
