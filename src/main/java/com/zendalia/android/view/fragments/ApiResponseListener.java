package com.zendalia.android.view.fragments;

import com.zendalia.android.model.Cart;

/**
 * Receives the cart as it stands after a later checkout step.
 */
public interface ApiResponseListener {
    void onResponse(Cart cart);
}
