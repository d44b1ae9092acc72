/*
 * Click handler for the wishlist's action button, whose effect depends on isOnErrorState. In the
 * error state it restores the list views and refetches requestUri. Otherwise it forwards to
 * actionCallback as the empty-wishlist action.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RetryClickListener5 implements View.OnClickListener {
    final WishlistFragment fragment;

    RetryClickListener5(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(RetryClickListener5.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
        // ErrorStateRunnable4 sets isOnErrorState to true, while ResponseUiUpdater and
        // WishListItemListener set it to false.
        if (fragment.isOnErrorState) {

            fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
            fragment.actionButton.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);

            fragment.fetchWishlist(fragment.requestUri);
        }
        else{

            // When no actionCallback is set, a click outside the error state does nothing.
            if(fragment.actionCallback!=null){

                fragment.actionCallback.onEmptyAction();
            }
        }
    }
}
