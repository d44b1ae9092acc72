/*
 * Restores the pay screen on the UI thread after CodResultListener has handled a cart reply. It
 * re-enables the pay button, refreshes the payment controller and dismisses the progress dialog.
 */
package com.zendalia.android.view.fragments;

import android.widget.TextView;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class CodPayButtonResetter implements Runnable {
    final CodResultListener parent;

    CodPayButtonResetter(CodResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        PaymentOptionsFragment.getRootView(parent.fragment).findViewById(R.id.btnPay).setEnabled(true);
        PaymentOptionsFragment.getPaymentController(parent.fragment).refresh();
        ProgressDialogFragment.getInstance().dismiss();
        // The label follows the static selected method: "cod" shows PLACE ORDER, and any other
        // value shows PAY NOW.
        if (PaymentOptionsFragment.selectedPaymentMethod.equals("cod"))
            ((TextView) PaymentOptionsFragment.getRootView(parent.fragment).findViewById(R.id.tvbtnPay)).setText("PLACE ORDER");
        else
            ((TextView) PaymentOptionsFragment.getRootView(parent.fragment).findViewById(R.id.tvbtnPay)).setText("PAY NOW");
    }
}
