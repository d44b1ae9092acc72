/*
 * Runs on the UI thread once DelayedBackRunnable hands it over, and presses back on the payment
 * fragment's activity only if one is still attached.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class BackPressRunnable implements Runnable {
    public BackPressRunnable(DelayedBackRunnable outer) {
        this.outer = outer;
    }

    final DelayedBackRunnable outer;
    @Override
    public void run() {
        if (outer.callback.fragment.getActivity() != null) {
            outer.callback.fragment.getActivity().onBackPressed();
        }
    }
}
