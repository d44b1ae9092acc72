/*
 * Watches the wishlist's scrolling to detect when the last loaded item is reached while another
 * page exists. On each downward scroll it stores the layout manager's counts on the fragment. When
 * loading is true and the end-of-list test passes, it sets loading to false and logs the next-page
 * URL. loading works as a one-shot latch that ResponseUiUpdater sets back to true.
 */
package com.zendalia.android.view.fragments;

import android.support.v7.widget.RecyclerView;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.utility.AppLogger;

@EvdezoInclude
class ScrollPaginationListener extends RecyclerView.OnScrollListener {
    final WishlistFragment fragment;

    ScrollPaginationListener(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView,
                  int scrollState) {
        Patch patch = EvdezoCrashReporter.getPatch(ScrollPaginationListener.class, "a", RecyclerView.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{recyclerView, scrollState}).toPatchJoinPoint());
            return;
        }
        super.onScrollStateChanged(recyclerView, scrollState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView,
                  int dx, int dy) {
        Patch patch = EvdezoCrashReporter.getPatch(ScrollPaginationListener.class, "a", RecyclerView.class, int.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{recyclerView, dx, dy}).toPatchJoinPoint());
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls (dy > 0) are checked; upward or purely horizontal scrolls leave
        // the stored counts as they were.
        if (dy > 0) {
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisibleItemPosition = fragment.layoutManager.findFirstVisibleItemPosition();

            // With 5 visible children starting at position 15 of 20 items, 5 + 15 >= 20 marks the
            // end; nextPageUrl must also be non-null and not the text "null", and offset must be
            // below itemCount.
            if (fragment.loading) {
                // end of the list reached while a next page is still available
                if ((fragment.visibleItemCount + fragment.firstVisibleItemPosition) >= fragment.totalItemCount && fragment.wishlist != null && fragment.wishlist.getNextPageUrl() != null && !fragment.wishlist.getNextPageUrl().equals("null") && fragment.wishlist.getOffset() < fragment.wishlist.getItemCount()) {

                    // Clearing loading stops this test from firing again until loading is set back
                    // to true.
                    fragment.loading = false;
                    AppLogger.debug( fragment.wishlist.getNextPageUrl());
                }
            }
        }
    }
}
