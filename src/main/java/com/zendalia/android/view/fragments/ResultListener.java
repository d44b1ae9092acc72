/*
 * Callback contract for receiving the updated Cart after an order change.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.model.Cart;

public interface ResultListener {
    void onOrderUpdated(Cart cart);
}
