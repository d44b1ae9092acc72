/*
 * Handles a cart reply for the payment options screen. The body is parsed into the fragment's
 * cart, reported to the payment listener if one is set and pushed into the controller. Then
 * PayButtonEnabler is posted to the UI thread. A JSON error is routed to onFailure, and both
 * onHttpError and onFailure post a runnable that disables the pay button.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class PaymentResultListener implements ApiListener {
    final PaymentOptionsFragment fragment;

    PaymentResultListener(PaymentOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        try {
            // The cart and controller are updated on the calling thread, and only the view changes
            // are posted, because views must be touched on the UI thread.
            PaymentOptionsFragment.setCart(fragment, new ResponseParser().parseCart(new JSONObject(response), false));
            if (PaymentOptionsFragment.getPaymentListener(fragment) != null)
                PaymentOptionsFragment.getPaymentListener(fragment).onOrderUpdated(PaymentOptionsFragment.getOrder(fragment));
            PaymentOptionsFragment.getPaymentController(fragment).update(PaymentOptionsFragment.getOrder(fragment));
            if (fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(new PayButtonEnabler(this));
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void onHttpError(int flag) {
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new PayButtonDisabler(this));
    }

    @Override
    public void onFailure() {
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new PayButtonDisablerTask(this));
    }
}
