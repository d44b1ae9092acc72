/*
 * Drives paging and a loading fade for the search result grid. Each scroll state change
 * cross-fades the loading indicator and the results view. Each downward scroll copies the grid's
 * layout counts into the SearchFragment. When the last item is in view and the paginator offers a
 * next page, the query is rebuilt from the search term and filters and the fragment is asked to
 * load that page. The paginator's ready flag is cleared before the load, so later scroll events
 * fail the check until the flag is set again.
 */
package com.zendalia.android.view.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.animation.OvershootInterpolator;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class PaginationScrollListener extends RecyclerView.OnScrollListener {
    final SearchFragment fragment;

    PaginationScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Patch patch = EvdezoCrashReporter.getPatch(PaginationScrollListener.class, "a", RecyclerView.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{recyclerView, new Integer(newState)}).toPatchJoinPoint());
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);

        // In state 0 the indicator fades out and the results fade back in 100 ms later. Any other
        // state does the reverse with no delay.
        if (newState == 0) {
            android.support.v4.view.ViewCompat.animate(fragment.getLoadingIndicator()).alpha(0.0f).withLayer().setInterpolator(new OvershootInterpolator(0.0F)).start();
            android.support.v4.view.ViewCompat.animate(fragment.getResultsView()).alpha(1.0f).withLayer().setInterpolator(new OvershootInterpolator(0.0F)).setStartDelay(100).start();
        } else {
            android.support.v4.view.ViewCompat.animate(fragment.getLoadingIndicator()).alpha(1.0f).withLayer().setInterpolator(new OvershootInterpolator(0.0F)).start();
            android.support.v4.view.ViewCompat.animate(fragment.getResultsView()).alpha(0.0f).withLayer().setInterpolator(new OvershootInterpolator(0.0F)).start();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Patch patch = EvdezoCrashReporter.getPatch(PaginationScrollListener.class, "a", RecyclerView.class, int.class,
                int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}).toPatchJoinPoint());
            return;
        }
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0) {
            // The visible count, item count and first visible position are copied from the grid on
            // every downward scroll, before the load check reads the count.
            fragment.setVisibleCount(fragment.getSearchResult().getChildCount());
            fragment.setItemCount(fragment.getSearchResult().getItemCount());
            fragment.setCurrentOffset(fragment.getSearchResult().findFirstVisibleItemPosition());
            // A page is requested only when all of these hold: loading-more is on, the first
            // visible position plus the visible count reaches the item count, and the paginator
            // exists with a next URL that is neither null nor the text "null" and is ready and not
            // busy. For example, offset 14 plus 6 visible against 20 items qualifies, but against
            // 21 items it does not.
            if (fragment.isLoadingMore() && (fragment.getCurrentOffset() + fragment.getVisibleCount()) >= fragment.getItemCount() && fragment.getPaginator() != null &&
                    fragment.getPaginator().getNextUrl() != null && !fragment.getPaginator().getNextUrl().equals("null") && (fragment.getPaginator().isReady() && !fragment.getPaginator().isBusy())) {
                fragment.setAutoLoad(false);
                // The query is rebuilt from scratch. A search term yields the utf8 and term
                // parameters, and no term yields force_search=true. Then each filter row is
                // appended, and finally the page number.
                fragment.getQueryBuilder().clearQuery();
                if (fragment.hasSearchTerm()) {
                    fragment.getQueryBuilder().appendQueryParameter("utf8", "✓");
                    fragment.getQueryBuilder().appendQueryParameter("term", fragment.getSearchTerm());
                } else {
                    fragment.getQueryBuilder().appendQueryParameter("force_search", "true");
                }
                for (String[] filter : fragment.getFilters()) {
                    fragment.getQueryBuilder().appendQueryParameter("filter_" + filter[0] + "[]", filter[1]);
                }
                fragment.getPaginator().setReady(false);
                fragment.loadResults(fragment.getQueryBuilder().appendQueryParameter("page", "" + fragment.getPaginator().getNextPage()));

            }
        }
    }
}
