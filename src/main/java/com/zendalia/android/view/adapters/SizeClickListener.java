/*
 * Toggles a size option on click and clears the previously selected one through the adapter's
 * shared fields. For example, with 2 selected, clicking 5 selects 5, clears 2 and sets
 * selectedPosition to 5. Clicking 5 again clears it and sets -1.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class SizeClickListener implements View.OnClickListener {
    final SizeAdapter adapter;
    final int position;

    SizeClickListener(SizeAdapter orderAdapter, int i) {
        adapter = orderAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.sizes.get(position).setSelected(!adapter.sizes.get(position).isSelected());
        if (adapter.selectedPosition != -1 && adapter.selectedPosition != position) {
            adapter.sizes.get(adapter.selectedPosition).setSelected(false);
        }

        if (adapter.selectedPosition == position) {
            adapter.selectedPosition = -1;
        } else {
            adapter.selectedPosition = position;
        }
        // Rebinds every row so the colors match the new flags; the listener gets the clicked
        // position even when that option was just deselected.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null)
            adapter.listener.onCountChanged(position);
    }
}
