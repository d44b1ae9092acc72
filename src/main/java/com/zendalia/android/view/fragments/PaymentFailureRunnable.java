/*
 * Records a failed payment with EventTracker, then, if an activity is attached, hands the failure
 * screen to the UI thread through FailureScreenRunnable.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class PaymentFailureRunnable implements Runnable {
    public PaymentFailureRunnable(PaymentCallback callback) {
        this.callback = callback;
    }

    final PaymentCallback callback;
    @Override
    public void run() {
        // Reads fragment.order directly, so the cart set by setPaymentDetails must still be
        // present when this runs.
        EventTracker.trackEvent(callback.fragment.getActivity(), "Payment Status", "Failed", callback.fragment.order.getOrderId(), 1);
        EventTracker.trackPurchase(callback.fragment.getActivity(), callback.fragment.order, "", callback.orderId, false);
        if(callback.fragment.getActivity()!=null){
            callback.fragment.getActivity().runOnUiThread(new FailureScreenRunnable(this));
        }
    }
}
