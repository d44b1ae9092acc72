/*
 * Handles the answer to a pincode lookup: a parsed response fills in the city, state and city id
 * of the cart's first address. Every outcome, whether a parsed response, a JSON error, an HTTP
 * error or a failure, ends with an adapter refresh posted to the main thread.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import org.json.JSONException;
import org.json.JSONObject;

import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.utility.net.ApiListener;

@EvdezoInclude
class CityLookupCallback implements ApiListener {
    final DeliveryDetailsFragment fragment;

    CityLookupCallback(DeliveryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        try {
            JSONObject object = new JSONObject(response);
            // Expects the cart to hold at least one address; a response such as
            // {"city":"X","id":7} sets city X, state getStateName(7) and city id 7, so the state
            // comes from the same id as the city.
            fragment.cart.getAddresses().get(0).setCity(object.getString("city"));
            fragment.cart.getAddresses().get(0).setState(new UiUtils().getStateName(object.getInt("id")));
            fragment.cart.getAddresses().get(0).setCityId(object.getInt("id"));
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new RefreshAdapterOnSuccess(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new RefreshAdapterOnError(this));
            }
        }
    }

    @Override
    public void onHttpError(int errorCode) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RefreshAdapterOnError(this));
        }
    }

    @Override
    public void onFailure() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RefreshAdapterOnError(this));
        }
    }
}
