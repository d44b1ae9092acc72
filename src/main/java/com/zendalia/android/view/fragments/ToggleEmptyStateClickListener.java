/*
 * Leaves the empty state when clicked: the empty view is hidden, the results container is shown,
 * and the SearchFragment reloads results from its base URI.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ToggleEmptyStateClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    ToggleEmptyStateClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(ToggleEmptyStateClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
        // Unlike the filter and paging paths, this reload passes the fragment's base URI as is,
        // without rebuilding the query builder or clearing the product list first.
        fragment.getEmptyView().setVisibility(View.GONE);
        fragment.getResultsContainer().setVisibility(View.VISIBLE);
        fragment.loadResults(fragment.getBaseUri());
    }
}
