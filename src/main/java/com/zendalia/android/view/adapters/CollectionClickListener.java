/*
 * Handles a tap on a HomeAdapter collection row. It logs a "Collections Clicked" event with the
 * collection's title, then opens MainActivity with that collection's slug and title as extras.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class CollectionClickListener implements View.OnClickListener {
    final HomeAdapter adapter;
    final int position;

    CollectionClickListener(HomeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Row 0 is the category header, so the row position minus one is the collection index;
        // position 3 reads item 2.
        EventTracker.trackEvent(adapter.activity, "Collections Clicked", adapter.data.getItems().get(position - 1).getTitle(), "", 1);
        Intent i = new Intent(adapter.activity, MainActivity.class);
        i.putExtra("SLUG", adapter.data.getItems().get(position - 1).getSlug());
        i.putExtra("TITLE", adapter.data.getItems().get(position - 1).getTitle());
        i.addFlags(0);
        adapter.activity.startActivity(i);
    }
}
