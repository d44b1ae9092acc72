/*
 * Starts a search from the search input's text when the search view is clicked. Empty input is
 * ignored; otherwise loading more is turned off and then runSearch is called with the text.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class SearchClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchClickListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        // A patch for onClick receives the clicked view and replaces the search, so the input is
        // not read.
        Patch patch = EvdezoCrashReporter.getPatch(SearchClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{view})
                    .toPatchJoinPoint());
        } else {
            String search = SearchFragment.getSearchInput(this.fragment).getText().toString();
            // Only the raw length is checked, so input made only of spaces still starts a search.
            if (search.length() > 0) {
                SearchFragment.setCanLoadMore(this.fragment, false);
                this.fragment.runSearch(search);
            }
        }
    }
}
