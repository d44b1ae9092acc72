/*
 * Second half of the suggestions update, which SuggestionsCallback posts with runOnUiThread, so
 * the suggestion list and the input's adapter are changed only on that thread.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.R;
import com.zendalia.android.model.SearchTerm;
import com.zendalia.android.view.adapters.CustomerAdapter;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

/**
 * Puts the parsed terms in the fragment's suggestions list, then builds a new adapter over it and
 * sets it on the search input.
 */
@EvdezoInclude
class SuggestionsUpdateRunnable implements Runnable {
    final SuggestionsCallback owner;
    final ArrayList<SearchTerm> terms;

    SuggestionsUpdateRunnable(SuggestionsCallback suggestionsCallback, ArrayList<SearchTerm> terms) {
        this.owner = suggestionsCallback;
        this.terms = terms;
    }

    @Override
    public void run() {
        // A patch found for run replaces the update, and the list and the adapter stay as they
        // were.
        Patch patch = EvdezoCrashReporter.getPatch(SuggestionsUpdateRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[0])
                    .toPatchJoinPoint());
            return;
        }
        // The list is cleared and refilled in place rather than replaced, so the same list object
        // is reused. An empty terms list leaves the suggestions empty.
        SearchFragment.getSuggestions(this.owner.fragment).clear();
        SearchFragment.getSuggestions(this.owner.fragment).addAll(terms);
        // The adapter is stored on the fragment first and then read back to set on the input, so
        // the fragment and the input refer to the same instance.
        SearchFragment.setSuggestionAdapter(this.owner.fragment, new CustomerAdapter(this.owner.fragment.getContext(), R.layout.list_searchsuggestion, SearchFragment.getSuggestions(this.owner.fragment)));
        SearchFragment.getSearchInput(this.owner.fragment).setAdapter(SearchFragment.getSuggestionAdapter(this.owner.fragment));
    }
}
