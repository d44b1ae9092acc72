/*
 * Toggles one checkbox filter row when it is tapped. It flips the item's a() flag and sets the
 * row's CheckBox to match. It then reports the change to the adapter's listener with the group key
 * filterGroup.c() and the item's b() value.
 */
package com.zendalia.android.view.adapters;

import android.view.View;
import android.widget.CheckBox;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class CheckFilterClickListener implements View.OnClickListener {

    final int position;
    final CheckFilterViewHolder holder;
    final FilterAdapter adapter;

    CheckFilterClickListener(final FilterAdapter adapter, final int position, final CheckFilterViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A row whose a() is already true is turned off and reported as deselected; any other row
        // is turned on and reported as selected. Only this row's view is updated, so the adapter
        // is not rebound.
        if (adapter.items.get(position).a()) {

            adapter.items.get(position).a(false);
            ((CheckBox) holder.checkBox).setChecked(false);

            if (adapter.listener != null)
                adapter.listener.onFilterDeselected(adapter.filterGroup.c(), adapter.items.get(position).b());

        } else {
            adapter.items.get(position).a(true);
            ((CheckBox) holder.checkBox).setChecked(true);

            if (adapter.listener != null)
                adapter.listener.onFilterSelected(adapter.filterGroup.c(), adapter.items.get(position).b());
        }
    }
}
