package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Redraws the address list after the city lookup answered with an HTTP error, so the fields
 * already typed are shown. It runs on the UI thread.
 */
@EvdezoInclude
class RefreshRunnable implements Runnable {
    final CityLookupCallback callback;

    RefreshRunnable(CityLookupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.addressAdapter.refresh();
    }
}
