/*
 * Runs on the UI thread after a response containing users/sign_in: it closes the payment screen
 * with a back press, then builds an intent for SingleFragmentActivity with a failure title and a
 * message that includes the configured support phone.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;

import com.zendalia.android.model.AppConfig;
import com.zendalia.android.view.activities.SingleFragmentActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class FailureScreenRunnable implements Runnable {
    public FailureScreenRunnable(PaymentFailureRunnable outer) {
        this.outer = outer;
    }

    final PaymentFailureRunnable outer;
    @Override
    public void run() {
        if (outer.callback.fragment.getActivity() == null) {
            return;
        }
        outer.callback.fragment.getActivity().onBackPressed();
        Intent i = new Intent(outer.callback.fragment.getActivity(), SingleFragmentActivity.class);
        i.putExtra("TITLE", "Transaction Failed");
        i.putExtra("CONTENT", "Your items are still in the cart. If you need any help with this transaction, please call us on "+ AppConfig.getInstance().getSupportPhone());
        i.addFlags(9);
        // returnPending stops a second failure screen: the first run starts it with request code
        // 992 and sets the flag, and later runs skip the start until onTableLoaded clears the
        // flag.
        if(!outer.callback.fragment.returnPending) {
            outer.callback.fragment.startActivityForResult(i, 992);
        }
        outer.callback.fragment.returnPending = true;
    }
}
