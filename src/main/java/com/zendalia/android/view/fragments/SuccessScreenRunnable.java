/*
 * On the UI thread, builds an intent for SingleFragmentActivity with a thank-you title and
 * message, and starts it for a result with request code 991 when returnPending is set.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;

import com.zendalia.android.view.activities.SingleFragmentActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class SuccessScreenRunnable implements Runnable{
    public SuccessScreenRunnable(PaymentSuccessRunnable outer) {
        this.outer = outer;
    }

    final PaymentSuccessRunnable outer;
    @Override
    public void run() {
        Intent i = new Intent(outer.callback.fragment.getActivity(), SingleFragmentActivity.class);
        i.putExtra("TITLE", "Excellent Choice");
        i.putExtra("CONTENT", "Thank you for shopping with us!\nYou can track your order in My Orders");
        i.addFlags(8);
        if(outer.callback.fragment.returnPending) {
            outer.callback.fragment.startActivityForResult(i, 991);
        }
        // Sets returnPending after the check, so the flag is true once this has run, whatever its
        // earlier value.
        outer.callback.fragment.returnPending = true;
    }
}
