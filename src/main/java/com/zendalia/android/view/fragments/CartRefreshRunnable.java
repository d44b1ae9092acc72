/*
 * Posted to the UI thread by PaymentResponseHandler after a non-order reply has replaced the cart,
 * so that the payment controller redraws from the new order.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class CartRefreshRunnable implements Runnable {
    final PaymentResponseHandler parent;

    CartRefreshRunnable(PaymentResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        PaymentOptionsFragment.getPaymentController(parent.fragment).refresh();
    }
}
