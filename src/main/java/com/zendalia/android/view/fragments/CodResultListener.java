/*
 * Handles the server reply to a cash-on-delivery request. A body with a success status is parsed
 * into the fragment's cart and passed to the payment listener and the controller, and then
 * CodPayButtonResetter is posted to the UI thread. A JSON error still posts the resetter, so the
 * screen leaves its busy state.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class CodResultListener implements ApiListener {
    final PaymentOptionsFragment fragment;

    CodResultListener(PaymentOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        // Any other status leaves the fragment and its views untouched, because this branch has no
        // else.
        if (status == ApiClient.successCode)
            try {
                PaymentOptionsFragment.setCart(fragment, new ResponseParser().parseCart(new JSONObject(response), false));
                if (PaymentOptionsFragment.getPaymentListener(fragment) != null)
                    PaymentOptionsFragment.getPaymentListener(fragment).onOrderUpdated(PaymentOptionsFragment.getOrder(fragment));
                PaymentOptionsFragment.getPaymentController(fragment).update(PaymentOptionsFragment.getOrder(fragment));
                // getActivity() returns null once the fragment is detached, so in that case the UI
                // step is skipped.
                if (fragment.getActivity() != null)
                    fragment.getActivity().runOnUiThread(new CodPayButtonResetter(this));
            } catch (JSONException e) {
                e.printStackTrace();
                if (fragment.getActivity() != null)
                    fragment.getActivity().runOnUiThread(new CodPayButtonResetter(this));
            }
    }

    @Override
    public void onHttpError(int flag) {

    }

    @Override
    public void onFailure() {

    }
}
