/*
 * Runs on the main thread after a successful city lookup and refreshes the address adapter so the
 * filled-in city and state appear.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class RefreshAdapterOnSuccess implements Runnable {
    final CityLookupCallback callback;

    RefreshAdapterOnSuccess(CityLookupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.addressAdapter.refresh();
    }
}
