package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Refreshes the adapter after an unparseable lookup response, so any fields already set are shown.
 */
@EvdezoInclude
class RefreshAdapterOnError implements Runnable {
    final CityLookupCallback callback;

    RefreshAdapterOnError(CityLookupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.addressAdapter.refresh();
    }
}
