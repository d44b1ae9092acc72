/*
 * Applies the filter rows chosen in FilterFragment to the product listing and reloads the listing
 * from the start. It stores the rows on the fragment, rebuilds the base URL query from them and
 * records an analytics event. It then empties the product list and adapter, resets paging and
 * fetches again. The fragment is reached through the FilterOpenClickListener that created this
 * listener.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.callbacks.RowsListener;
import com.zendalia.android.utility.EventTracker;

import java.util.ArrayList;

@EvdezoInclude
class FilterApplyListener implements RowsListener {
    final FilterOpenClickListener parent;

    FilterApplyListener(FilterOpenClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRowsLoaded(ArrayList<String[]> filters) {
        Patch patch = EvdezoCrashReporter.getPatch(FilterApplyListener.class, "a", ArrayList.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{filters})
                    .toPatchJoinPoint());
        } else {
            ProductListingFragment.setFilters(this.parent.parent, filters);
            ProductListingFragment.getMessageText(this.parent.parent).refreshDrawableState();
            String summary = "";
            // The old query is cleared first so that earlier filters and the page parameter added
            // while scrolling do not pile up on the shared builder.
            ProductListingFragment.getBaseUrlBuilder(this.parent.parent).clearQuery();
            for (String[] filter : ProductListingFragment.getFilters(this.parent.parent)) {
                // Each row is a key and value pair. For example, {"color", "red"} adds
                // filter_color[]=red and puts "color:red" in the summary. Rows are joined with no
                // separator, so a second row {"size", "M"} gives "color:redsize:M".
                ProductListingFragment.getBaseUrlBuilder(this.parent.parent).appendQueryParameter("filter_" + filter[0] + "[]", filter[1]);
                summary = summary + filter[0] + ":" + filter[1];
            }
            // The event value is the number of filters; with no filters the summary is empty and
            // the value is 0.
            EventTracker.trackEvent(this.parent.parent.getActivity(), "Filter", "Apply Clicked", summary, ProductListingFragment.getFilters(this.parent.parent).size());
            // The list is emptied and the adapter notified before the filtered products are
            // fetched.
            ProductListingFragment.getProducts(this.parent.parent).clear();
            ProductListingFragment.getAdapter(this.parent.parent).notifyDataSetChanged();
            ProductListingFragment.getFilterPanel(this.parent.parent).setVisibility(8);
            ProductListingFragment.getFilterButton(this.parent.parent).setVisibility(0);
            // Paging starts over: the paging state is dropped and the page number reset.
            ProductListingFragment.setPager(this.parent.parent, null);
            ProductListingFragment.setPageNumber(this.parent.parent, 2);
            this.parent.parent.fetchProducts(ProductListingFragment.getBaseUrlBuilder(this.parent.parent));
        }
    }
}
