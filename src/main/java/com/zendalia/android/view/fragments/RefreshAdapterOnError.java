package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Refreshes the adapter after a lookup that gave no city (an unparseable response, an HTTP error or
 * no connection), so any fields already set are shown.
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
