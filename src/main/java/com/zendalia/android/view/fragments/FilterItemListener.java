/*
 * Keeps selections and each group's selected count in step with option taps, always acting on the
 * group at the fragment's selectedIndex. After each change every row of the group-name list is
 * rebound so the counts shown there refresh.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.view.adapters.OnFilterChangeListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class FilterItemListener implements OnFilterChangeListener {
    final FilterFragment fragment;

    FilterItemListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(String key, String value_id) {
        // No duplicate check: each pick appends one pair.
        fragment.selections.add(new String[]{key, value_id});
        // A sort group holds a single choice
        if(fragment.categories.get(fragment.selectedIndex).getKey().equals("sort")) {
            // A sort pick sets the count to 1 rather than adding, so picking two sorts in turn
            // still leaves 1.
            fragment.categories.get(fragment.selectedIndex).setSelectedCount(1);
        } else {
            fragment.categories.get(fragment.selectedIndex).setSelectedCount(fragment.categories.get(fragment.selectedIndex).getSelectedCount() + 1);
        }
        fragment.categoryAdapter.notifyItemRangeChanged(0, fragment.categoryAdapter.getItemCount());
    }

    @Override
    public void onFilterDeselected(String key, String value_id) {
        // Removes every matching pair, not just the first; i-- revisits the slot the removal
        // shifted into. With A,B,B and B deselected, index 1 is removed, i returns to 1 and the
        // second B goes too.
        for (int i = 0; i < fragment.selections.size(); i++) {
            String[] temp = fragment.selections.get(i);
            if (key.equals(temp[0]) && value_id.equals(temp[1])) {
                fragment.selections.remove(i--);
            }
        }
        if(fragment.categories.get(fragment.selectedIndex).getKey().equals("sort")) {
            fragment.categories.get(fragment.selectedIndex).setSelectedCount(0);
        } else {
            int numSelected = fragment.categories.get(fragment.selectedIndex).getSelectedCount();
            // Not decremented at 0, so the count never goes negative.
            if (numSelected != 0) {
                fragment.categories.get(fragment.selectedIndex).setSelectedCount(numSelected - 1);
            }
        }
        fragment.categoryAdapter.notifyItemRangeChanged(0, fragment.categoryAdapter.getItemCount());
    }
}
