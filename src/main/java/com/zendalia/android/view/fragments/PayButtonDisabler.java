/*
 * Posted by PaymentResultListener on an HTTP error. On the UI thread it disables the pay button
 * and dismisses the progress dialog.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class PayButtonDisabler implements Runnable {
    final PaymentResultListener parent;

    PayButtonDisabler(PaymentResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        PaymentOptionsFragment.getRootView(parent.fragment).findViewById(R.id.btnPay).setEnabled(false);
        ProgressDialogFragment.getInstance().dismiss();
    }
}
