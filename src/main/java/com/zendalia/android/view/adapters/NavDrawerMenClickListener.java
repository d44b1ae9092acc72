/*
 * Logs a "Men" click on the drawer through EventTracker, then starts MainActivity from the
 * adapter's activity with TYPE set to 1. That value tells it apart from Home, which sends 2, and
 * Women, which sends 0.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class NavDrawerMenClickListener implements View.OnClickListener {

    final NavDrawerAdapter adapter;

    NavDrawerMenClickListener(final NavDrawerAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        EventTracker.trackEvent(adapter.activity, "Nav Drawer", "Clicked", "Men", 1);
        Intent intent = new Intent(adapter.activity, MainActivity.class);
        intent.addFlags(5);
        intent.putExtra("TYPE", 1);
        adapter.activity.startActivity(intent);
    }
}
