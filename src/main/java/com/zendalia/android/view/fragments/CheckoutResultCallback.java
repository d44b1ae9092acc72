/*
 * Receives the cart returned by the delivery details flow, stores it in the cart fragment reached
 * through the click listener, and refreshes that fragment's adapter. A non-null patch from the
 * crash reporter replaces this body.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.model.Cart;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CheckoutResultCallback implements ApiResponseListener {
    final CartPlaceOrderClickListener listener;

    CheckoutResultCallback(CartPlaceOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Cart cart) {
        // The patch lookup uses this class, a method name string and the Cart parameter type.
        Patch patch = EvdezoCrashReporter.getPatch(CheckoutResultCallback.class, "a", Cart.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{cart})
                    .toPatchJoinPoint());
        } else {
            // The new cart is stored before the adapter is refreshed.
            CartFragment.setCart(listener.fragment, cart);
            CartFragment.getCartAdapter(listener.fragment).refresh();
        }
    }
}
