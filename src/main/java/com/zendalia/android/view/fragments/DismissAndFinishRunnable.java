/*
 * Posted by PaymentResponseHandler when a reply cannot be parsed as JSON. On the UI thread it
 * dismisses the progress dialog and finishes the hosting activity.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class DismissAndFinishRunnable implements Runnable {
    final PaymentResponseHandler parent;

    DismissAndFinishRunnable(PaymentResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ProgressDialogFragment.getInstance().dismiss();
        parent.fragment.getActivity().finish();
    }
}
