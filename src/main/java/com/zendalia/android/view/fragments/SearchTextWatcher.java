/*
 * Starts a search on each change to the search box text, keeping at most one queued search on the
 * fragment's handler.
 */
package com.zendalia.android.view.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.zendalia.android.model.FilterGroup;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class SearchTextWatcher implements TextWatcher {
    final FilterFragment fragment;

    SearchTextWatcher(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A new empty group per search keeps earlier results from mixing into the new ones.
        final FilterGroup category = new FilterGroup();
        // Replace any pending search with one for the new text
        fragment.handler.removeCallbacks(fragment.searchRunnable);
        fragment.searchRunnable = new SearchTask(this, category, s);
        fragment.handler.post(fragment.searchRunnable);
    }
}
