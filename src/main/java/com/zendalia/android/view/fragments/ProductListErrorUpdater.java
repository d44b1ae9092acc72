/*
 * Switches ProductListingFragment into its error state when run. It shows the message layout with
 * a Glide-loaded image, the "Something went wrong!" text and a Retry label, keeps the filter
 * button visible and hides the product list. Nothing changes when the fragment no longer has an
 * activity.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude class ProductListErrorUpdater implements Runnable {
    final ProductListingFragment fragment;

    ProductListErrorUpdater(ProductListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A patch delivered at runtime replaces the method body when present
        Patch patch = EvdezoCrashReporter.getPatch(ProductListErrorUpdater.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }

        if (fragment.getActivity() != null) {
            // Passed true here, whereas the empty-list path in ProductListUpdater passes false.
            fragment.showHideProgressBar(true);
            fragment.messageLayout.setVisibility(View.VISIBLE);
            fragment.emptyIcon.setVisibility(View.VISIBLE);
            fragment.statusText.setVisibility(View.VISIBLE);
            // Glide needs a context, which the getActivity check above is there to protect.
            Glide.with(fragment.getContext()).load(Integer.valueOf(R.drawable.compass)).into(fragment.emptyIcon);
            fragment.statusText.setText("Something went wrong!");
            fragment.retry.setText("Retry");
            fragment.filterButton.setVisibility(View.VISIBLE);
            // The list is hidden so that only the message layout is seen.
            fragment.recyclerView.setVisibility(View.GONE);
        }
    }
}
