/*
 * Opens MainActivity from the header's men category button with TYPE 1 as an extra, using the
 * adapter's activity as the starting context.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class MenClickListener implements View.OnClickListener {
    final HomeAdapter adapter;

    MenClickListener(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.activity, MainActivity.class);
        i.addFlags(5);
        i.putExtra("TYPE", 1);
        adapter.activity.startActivity(i);
    }
}
