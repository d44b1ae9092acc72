/*
 * Handles the drawer's Women button: it records a tracking event labelled "Women" and then starts
 * MainActivity with TYPE 0 in the extras. It uses the same flags as the Home and Men listeners.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class NavDrawerWomenClickListener implements View.OnClickListener {

    final NavDrawerAdapter adapter;

    NavDrawerWomenClickListener(final NavDrawerAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        EventTracker.trackEvent(adapter.activity, "Nav Drawer", "Clicked", "Women", 1);
        Intent intent = new Intent(adapter.activity, MainActivity.class);
        intent.addFlags(5);
        intent.putExtra("TYPE", 0);
        adapter.activity.startActivity(intent);
    }
}
