/*
 * Reacts to a tap in the group-name list by using the reported count as an index into categories.
 * That index then decides whether the search box shows, which options the option list holds, and
 * how the name list redraws.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.CountListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class CategorySelectListener implements CountListener {
    final FilterFragment fragment;

    CategorySelectListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int count) {
        // selectedIndex is set first because FilterItemListener reads it to know whose selected
        // count to change.
        fragment.selectedIndex = count;
        fragment.selectedCategory = fragment.categories.get(count);
        // Clearing the text fires SearchTextWatcher, so a search over the new selectedCategory is
        // queued with an empty query.
        fragment.searchBox.setText("");
        // Only the brand group can be searched
        if (fragment.categories.get(count).getKey().equals("brand")) {
            fragment.searchBox.setVisibility(View.VISIBLE);
            fragment.rootView.findViewById(R.id.dividerSearch).setVisibility(View.VISIBLE);
        } else {
            fragment.searchBox.setVisibility(View.GONE);
            fragment.rootView.findViewById(R.id.dividerSearch).setVisibility(View.GONE);
        }
        fragment.itemAdapter.setFilterGroup(fragment.categories.get(count));
        fragment.itemAdapter.notifyDataSetChanged();
        // Rebinds every name row so each one reflects the new choice.
        fragment.categoryAdapter.notifyItemRangeChanged(0, fragment.categoryAdapter.getItemCount());
    }
}
