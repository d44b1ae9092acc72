/*
 * Builds a filtered copy of the selected group. It copies the group key into the fresh FilterGroup
 * it was given and adds each option whose name contains the typed text, then passes the result to
 * the UI thread for display.
 */
package com.zendalia.android.view.fragments;

import android.text.Editable;

import com.zendalia.android.model.FilterGroup;
import com.zendalia.android.model.FilterOption2;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class SearchTask implements Runnable {
    final SearchTextWatcher owner;
    final FilterGroup category;
    final Editable query;

    SearchTask(SearchTextWatcher owner, FilterGroup category, Editable query) {
        this.owner = owner;
        this.category = category;
        this.query = query;
    }

    @Override
    public void run() {
        // Collect the options of the selected group whose name contains the query
        category.setKey(owner.fragment.selectedCategory.getKey());
        for (FilterOption2 item : owner.fragment.selectedCategory.getOptions()) {
            // Case is ignored by lowercasing both sides, and an empty query matches every option.
            if (item.getName().toLowerCase().contains(query.toString().toLowerCase())) {
                category.getOptions().add(item);
            }
        }
        // Skipped once the fragment has no activity.
        if (owner.fragment.getActivity() != null) {
            owner.fragment.getActivity().runOnUiThread(new SearchResultUpdater(this));
        }
    }
}
