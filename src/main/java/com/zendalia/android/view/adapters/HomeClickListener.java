/*
 * Opens MainActivity from the header's home category button, passing TYPE 2 as an extra. The men
 * and women buttons use 1 and 0, and the three buttons differ only in that value.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class HomeClickListener implements View.OnClickListener {
    final HomeAdapter adapter;

    HomeClickListener(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.activity, MainActivity.class);
        i.addFlags(5);
        i.putExtra("TYPE", 2);
        adapter.activity.startActivity(i);
    }
}
