package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Redraws the address list after the city lookup failed to reach the server. It runs on the UI
 * thread.
 */
@EvdezoInclude
class ReloadRunnable implements Runnable {
    final CityLookupCallback callback;

    ReloadRunnable(CityLookupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.addressAdapter.refresh();
    }
}
