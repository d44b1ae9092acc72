/*
 * Runs on the UI thread after PaymentResultListener has stored a new cart. If cash on delivery is
 * available but the order's COD is not yet confirmed, it hands over to confirmCodOrder. Otherwise
 * it refreshes the controller, dismisses the progress dialog and re-enables the pay button with a
 * label that depends on the method. In either case it then scrolls the view further down.
 */
package com.zendalia.android.view.fragments;

import android.widget.TextView;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class PayButtonEnabler implements Runnable {
    final PaymentResultListener parent;

    PayButtonEnabler(PaymentResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (PaymentOptionsFragment.isCodAvailable(parent.fragment) && !PaymentOptionsFragment.getOrder(parent.fragment).isCodConfirmed())
            PaymentOptionsFragment.confirmCodOrder(parent.fragment);
        else {
            PaymentOptionsFragment.getPaymentController(parent.fragment).refresh();
            ProgressDialogFragment.getInstance().dismiss();
            PaymentOptionsFragment.getRootView(parent.fragment).findViewById(R.id.btnPay).setEnabled(true);
            if (PaymentOptionsFragment.selectedPaymentMethod.equals("cod"))
                ((TextView) PaymentOptionsFragment.getRootView(parent.fragment).findViewById(R.id.tvbtnPay)).setText("PLACE ORDER");
            else
                ((TextView) PaymentOptionsFragment.getRootView(parent.fragment).findViewById(R.id.tvbtnPay)).setText("PAY NOW");
        }
        // Moves 1000 pixels below the current offset, for example from 250 to 1250.
        int scrollPosition = PaymentOptionsFragment.getScrollView(parent.fragment).getScrollY() + 1000;
        PaymentOptionsFragment.getScrollView(parent.fragment).scrollTo(0, scrollPosition);
        // This is enabled after the jump, so it only affects later smooth scrolls; scrollTo itself
        // moves at once.
        PaymentOptionsFragment.getScrollView(parent.fragment).setSmoothScrollingEnabled(true);
    }
}
