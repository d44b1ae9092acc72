/*
 * PaymentCallback posts this after an abort; if the fragment still has an activity, it moves the
 * back press onto the UI thread through BackPressRunnable, which checks the activity again.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class DelayedBackRunnable implements Runnable{
    public DelayedBackRunnable(PaymentCallback callback) {
        this.callback = callback;
    }

    final PaymentCallback callback;
    @Override
    public void run() {
        if(callback.fragment.getActivity()!=null){
            callback.fragment.getActivity().runOnUiThread(new BackPressRunnable(this));
        }
    }
}
