package com.zendalia.android.view.fragments;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;
import com.zendalia.android.view.adapters.AddressMode;

import org.json.JSONException;
import org.json.JSONObject;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Handles the cart fetched again after an address was saved. The cart is parsed without its
 * address, so the address just edited stays; the list then goes back to DEFAULT mode on the UI
 * thread.
 */
@EvdezoInclude
class NetworkResponseListener implements ApiListener, Runnable {
    final DeliveryDetailsFragment fragment;

    NetworkResponseListener(DeliveryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        if (status == ApiClient.SUCCESS) {
            try {
                fragment.cart = new ResponseParser().parseCart(new JSONObject(response), false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(this);
        }
    }

    @Override
    public void onHttpError(int status) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(this);
        }
    }

    @Override
    public void onFailure() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(this);
        }
    }

    /**
     * Shows the cart as it stands, with the saved address
     */
    @Override
    public void run() {
        ProgressDialogFragment.getInstance().dismiss();
        fragment.addressAdapter.setCart(fragment.cart);
        fragment.addressAdapter.setMode(AddressMode.DEFAULT);
        fragment.updateProceedButton(AddressMode.DEFAULT);
        fragment.addressAdapter.refresh();
    }
}
