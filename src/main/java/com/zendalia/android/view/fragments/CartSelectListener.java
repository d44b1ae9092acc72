/*
 * Receives the cart returned by the payment options screen and hands it back to the delivery
 * details fragment, which it reaches through the proceed listener that created it.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.model.Cart;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class CartSelectListener implements ResultListener {
    final ProceedClickListener proceedListener;

    CartSelectListener(ProceedClickListener proceedListener) {
        this.proceedListener = proceedListener;
    }

    @Override
    public void onOrderUpdated(Cart result) {
        proceedListener.fragment.cart = result;
        if (proceedListener.fragment.listener != null) {
            proceedListener.fragment.listener.onResponse(result);
        }
    }
}
