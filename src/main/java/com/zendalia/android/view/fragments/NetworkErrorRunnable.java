/*
 * Shows the same long retry toast as DeleteErrorRunnable. DeleteCallback posts it when the
 * deletion request reports onFailure.
 */
package com.zendalia.android.view.fragments;

import android.widget.Toast;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class NetworkErrorRunnable implements Runnable {
    final DeleteCallback callback;

    NetworkErrorRunnable(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.fragment.getContext(), "Error! Please try again", Toast.LENGTH_LONG).show();
    }
}
