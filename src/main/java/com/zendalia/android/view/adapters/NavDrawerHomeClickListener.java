/*
 * Opens MainActivity from the drawer's Home button after logging a "Nav Drawer" click event,
 * passing TYPE 2 in the intent. The Men and Women listeners do the same with TYPE 1 and 0.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
 class NavDrawerHomeClickListener implements View.OnClickListener {

    final NavDrawerAdapter adapter;

    NavDrawerHomeClickListener(final NavDrawerAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        EventTracker.trackEvent(adapter.activity, "Nav Drawer", "Clicked", "Home", 1);
        Intent intent = new Intent(adapter.activity, MainActivity.class);
        intent.addFlags(5);
        intent.putExtra("TYPE", 2);
        adapter.activity.startActivity(intent);
    }
}
