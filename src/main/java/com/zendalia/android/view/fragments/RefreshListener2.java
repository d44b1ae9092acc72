/*
 * Swipe-to-refresh listener for the wishlist that reloads from fragment.requestUri each time the
 * user pulls down.
 */
package com.zendalia.android.view.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final WishlistFragment fragment;

    RefreshListener2(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Patch patch = EvdezoCrashReporter.getPatch(RefreshListener2.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }

        // The stored requestUri is fetched, not the next-page URL, so a refresh starts the list
        // over; ResponseUiUpdater turns the spinner off after a successful response.
        fragment.fetchWishlist(fragment.requestUri);
    }
}
