/*
 * Drives the product listing's scroll feedback and its endless paging. When scrolling stops, the
 * progress bar fades out and the message text fades in; while scrolling, the reverse happens. On
 * each downward scroll it refreshes the visible, total and first-visible counts from the page
 * data. When the end is near and the pager allows it, it rebuilds the filtered query and fetches
 * the next page. The pager's canLoadMore flag is cleared before each fetch, so later scroll events
 * cannot request a page while that flag stays false.
 */
package com.zendalia.android.view.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.animation.OvershootInterpolator;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ProductListScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {
    final ProductListingFragment parent;

    ProductListScrollListener(ProductListingFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Both callbacks look up their patch under the name "a"; the parameter types tell them
        // apart.
        Patch patch = EvdezoCrashReporter.getPatch(ProductListScrollListener.class, "a", RecyclerView.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{recyclerView, new Integer(newState)}).toPatchJoinPoint());
        } else {
            // The superclass is called first, as in onScrolled.
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 fades the progress bar to alpha 0 and, after a 100 ms delay, the message
            // text to alpha 1. Any other state shows the bar and hides the text, both without
            // delay.
            if (newState == 0) {
                android.support.v4.view.ViewCompat.animate(ProductListingFragment.getProgressBar(this.parent)).alpha(0.0f).withLayer().setInterpolator(new OvershootInterpolator(0.0f)).start();
                android.support.v4.view.ViewCompat.animate(ProductListingFragment.getMessageText(this.parent)).alpha(1.0f).withLayer().setInterpolator(new OvershootInterpolator(0.0f)).setStartDelay(100).start();
            } else {
                android.support.v4.view.ViewCompat.animate(ProductListingFragment.getProgressBar(this.parent)).alpha(1.0f).withLayer().setInterpolator(new OvershootInterpolator(0.0f)).start();
                android.support.v4.view.ViewCompat.animate(ProductListingFragment.getMessageText(this.parent)).alpha(0.0f).withLayer().setInterpolator(new OvershootInterpolator(0.0f)).start();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductListScrollListener.class, "a", RecyclerView.class, int.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}).toPatchJoinPoint());
        } else {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls, with positive dy, update the counts or load pages; upward
            // scrolls leave paging alone.
            if (dy > 0) {
                // Visible, total and first-visible counts come from the page data on every downward
                // event, before the check reads them.
                ProductListingFragment.setVisibleItemCount(this.parent, ProductListingFragment.getPageData(this.parent).getChildCount());
                ProductListingFragment.setTotalItems(this.parent, ProductListingFragment.getPageData(this.parent).getItemCount());
                ProductListingFragment.setFirstVisibleItem(this.parent, ProductListingFragment.getPageData(this.parent).findFirstVisibleItemPosition());
                // Load the next page once the list is scrolled within three items of its end
                if (ProductListingFragment.isHasMore(this.parent) && ProductListingFragment.getFirstVisibleItem(this.parent) + ProductListingFragment.getVisibleItemCount(this.parent) >= ProductListingFragment.getTotalItemCount(this.parent) - 3 && ProductListingFragment.getPager(this.parent) != null && ProductListingFragment.getPager(this.parent).getNextPageUrl() != null && !ProductListingFragment.getPager(this.parent).getNextPageUrl().equals("null") && ProductListingFragment.getPager(this.parent).canLoadMore() && !ProductListingFragment.getPager(this.parent).isLastPage()) {
                    // This branch is reached when, for example, first visible 17 plus 4 visible
                    // gives 21 and a total of 24 gives a limit of 24 - 3 = 21; first visible 16
                    // would not reach it. The pager must also exist, have a next page URL that is
                    // neither null nor the string "null", allow loading more and not be on its
                    // last page.
                    ProductListingFragment.setLoading(this.parent, false);
                    // Filters are added back to the cleared base builder the same way
                    // FilterApplyListener adds them, before the page parameter is appended.
                    ProductListingFragment.getBaseUrlBuilder(this.parent).clearQuery();
                    for (String[] filter : ProductListingFragment.getFilters(this.parent)) {
                        ProductListingFragment.getBaseUrlBuilder(this.parent).appendQueryParameter("filter_" + filter[0] + "[]", filter[1]);
                    }
                    // canLoadMore is set to false before the fetch, so later scroll events fail
                    // the check while this page loads.
                    ProductListingFragment.getPager(this.parent).setCanLoadMore(false);
                    // The page parameter comes from the pager's next page number, e.g. 3 appends
                    // page=3 after the filter parameters.
                    this.parent.fetchProducts(ProductListingFragment.getBaseUrlBuilder(this.parent).appendQueryParameter("page", "" + ProductListingFragment.getPager(this.parent).getNextPageNumber()));
                }
            }
        }
    }
}
