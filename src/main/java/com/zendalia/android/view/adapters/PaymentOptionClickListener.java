/*
 * Handles a payment-option row click: stores the option's code as the shared selection, redraws
 * every adapter row so each radio re-reads it, then passes the code to the adapter's listener if
 * one is set.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import com.zendalia.android.model.OrderItem2;
import com.zendalia.android.view.fragments.PaymentOptionsFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class PaymentOptionClickListener implements View.OnClickListener {

    final CartSummaryAdapter adapter;
    final OrderItem2 paymentOption;

    PaymentOptionClickListener(CartSummaryAdapter adapter, OrderItem2 paymentOption) {
        this.adapter = adapter;
        this.paymentOption = paymentOption;
    }

    @Override
    public void onClick(View v) {

        PaymentOptionsFragment.selectedPaymentMethod = paymentOption.getCode();
        adapter.notifyDataSetChanged();
        if (adapter.selectionListener != null) adapter.selectionListener.onStringValue(paymentOption.getCode());

    }
}
