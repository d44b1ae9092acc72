/*
 * Makes the tapped filter group the only one with a() true by clearing every group before setting
 * the tapped one. It then passes the row position to the adapter's CountListener if one is set.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.model.FilterGroup;

@EvdezoInclude
 class FilterNameClickListener implements View.OnClickListener {

    final FilterNameAdapter adapter;
    final int position;

    FilterNameClickListener(final FilterNameAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {

        // Only one filter group can be selected at a time
        for (FilterGroup group : adapter.items) {

            group.a(false);
        }

        adapter.items.get(position).a(true);

        if (adapter.listener != null) {

            adapter.listener.onCountChanged(position);
        }

    }
}
