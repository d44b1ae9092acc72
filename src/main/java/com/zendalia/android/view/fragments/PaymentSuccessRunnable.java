/*
 * Records a successful purchase and a success event, then, if an activity is attached, hands the
 * success screen to the UI thread through SuccessScreenRunnable.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class PaymentSuccessRunnable implements Runnable{
    public PaymentSuccessRunnable(PaymentCallback callback) {
        this.callback = callback;
    }

    final PaymentCallback callback;
    @Override
    public void run() {
        // Runs on the Handler's thread, a delay after a charged status was seen.
        EventTracker.trackPurchase(callback.fragment.getActivity(), callback.fragment.order, "", callback.orderId, true);
        EventTracker.trackEvent(callback.fragment.getActivity(), "Payment Status", "Success", callback.fragment.order.getOrderId(), 1);
        if(callback.fragment.getActivity()!=null){

            callback.fragment.getActivity().runOnUiThread(new SuccessScreenRunnable(this));
        }
    }
}
