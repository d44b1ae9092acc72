/*
 * Checks a response string in a(String) and schedules follow-up work on a Handler:
 * PaymentSuccessRunnable when it contains status=CHARGED, PaymentFailureRunnable when it contains
 * users/sign_in, and both if it has both; a() tracks an abort and schedules a delayed back press.
 */
package com.zendalia.android.view.fragments;

import android.os.Handler;
import android.util.Log;

import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class PaymentCallback implements in.dortarix.a.a_2 {
    public PaymentCallback(PaymentFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    final PaymentFragment fragment;
    final String orderId;
    @Override
    public void a(String resp) {
        if(resp.contains("status=CHARGED")){
            // new Handler() binds to the calling thread's Looper, which is why the runnables
            // switch to the UI thread themselves; the post-increment uses the current delay and
            // then adds one, e.g. 500 and then 501.
            new Handler().postDelayed(new PaymentSuccessRunnable(this), fragment.backDelayMillis++);
        }

        if(resp.contains("users/sign_in")){
            new Handler().postDelayed(new PaymentFailureRunnable(this), fragment.backDelayMillis++);
        }
    }

    @Override
    public void a() {
        EventTracker.trackEvent(fragment.getActivity(), "Payment Status", "Aborted", fragment.order.getOrderId(), 1);
        EventTracker.trackPurchase(fragment.getActivity(), fragment.order, "", orderId, false);
        Log.d("Dortarix", "Failed");
        new Handler().postDelayed(new DelayedBackRunnable(this), fragment.backDelayMillis);
    }
}
