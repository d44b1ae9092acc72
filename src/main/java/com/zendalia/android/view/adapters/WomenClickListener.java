/*
 * Opens MainActivity from the header's women category button with TYPE 0 as an extra, using the
 * adapter's activity as the starting context.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class WomenClickListener implements View.OnClickListener {
    final HomeAdapter adapter;

    WomenClickListener(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.activity, MainActivity.class);
        i.addFlags(5);
        i.putExtra("TYPE", 0);
        adapter.activity.startActivity(i);
    }
}
