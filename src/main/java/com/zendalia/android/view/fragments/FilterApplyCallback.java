/*
 * Receives the filter rows chosen in the filter screen and reruns the search with them. Each row
 * is a name and value pair. The rows are stored on the SearchFragment, reached through the
 * FilterOpenClickListener2 that created this callback. The fragment's query builder is then
 * rebuilt from its earlier non-filter parameters plus one filter_<name>[] parameter per row.
 * Finally the result list is cleared and loadResults runs the new query.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
class FilterApplyCallback implements com.zendalia.android.callbacks.RowsListener {
    final FilterOpenClickListener2 filterOpener;

    FilterApplyCallback(FilterOpenClickListener2 filterOpener) {
        this.filterOpener = filterOpener;
    }

    @Override
    public void onRowsLoaded(ArrayList<String[]> filters) {
        Patch patch = EvdezoCrashReporter.getPatch(FilterApplyCallback.class, "a", ArrayList.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{filters})
                    .toPatchJoinPoint());
            return;
        }
        filterOpener.fragment.setFilters(filters);
        filterOpener.fragment.getResultsView().refreshDrawableState();
        //reset the query on filter change
        Uri query = filterOpener.fragment.getQueryBuilder().build();
        filterOpener.fragment.getQueryBuilder().clearQuery();
        for (String param : query.getQueryParameterNames()) {
            // Any parameter whose name contains "filter_" is dropped, as is the page; the rest are kept.
            // Uri.getQueryParameter returns only the first value of a repeated name. For example,
            // term=shoes&filter_color[]=red with filters [["size","9"]] becomes
            // term=shoes&filter_size[]=9.
            if (!param.contains("filter_") && !param.equals("page")) {
                filterOpener.fragment.getQueryBuilder().appendQueryParameter(param, query.getQueryParameter(param));
            }
        }
        // Reads back the list just stored by setFilters. Each row must have at least two elements,
        // with index 0 as the name and index 1 as the value.
        for (String[] parameter : filterOpener.fragment.getFilters()) {
            filterOpener.fragment.getQueryBuilder().appendQueryParameter("filter_" + parameter[0] + "[]", parameter[1]);
        }

        filterOpener.fragment.getResultsContainer().setVisibility(View.VISIBLE);
        // The product list is emptied and the paginator reattached to the adapter before the
        // adapter is notified and loadResults runs.
        filterOpener.fragment.getProducts().clear();
        filterOpener.fragment.setActiveFilter(null);
        filterOpener.fragment.getResultsAdapter().setPaging(filterOpener.fragment.getPaginator());
        filterOpener.fragment.getResultsAdapter().notifyDataSetChanged();
        filterOpener.fragment.getEmptyView().setVisibility(View.GONE);
        filterOpener.fragment.setViewState(2);
        filterOpener.fragment.loadResults(filterOpener.fragment.getQueryBuilder());
    }
}
