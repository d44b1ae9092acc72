/*
 * Apply button handler: passes the fragment's shared selections list to the registered callback,
 * if one is set, then closes the screen through the activity's back handling.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class ApplyClickListener implements View.OnClickListener {
    final FilterFragment fragment;

    ApplyClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callback != null) {
            fragment.callback.onRowsLoaded(fragment.selections);
        }
        fragment.getActivity().onBackPressed();
    }
}
