/*
 * Handles a tap on the cart's place-order control. When the fragment's cart exists and has items,
 * it logs an event, swaps in a delivery details fragment that carries the same cart, and gives
 * that fragment a callback that writes the checkout result back into this cart fragment. A null or
 * empty cart makes the tap do nothing. If the crash reporter returns a patch for onClick, the
 * patch is applied with this listener and the clicked view, and none of the normal body runs.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.transition.TransitionInflater;
import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CartPlaceOrderClickListener implements View.OnClickListener {
    /**
     * Cart fragment that owns the cart; CheckoutResultCallback reaches it through this field.
     */
    final CartFragment fragment;

    CartPlaceOrderClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(CartPlaceOrderClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
        } else if (CartFragment.getCart(fragment) != null && CartFragment.getCart(fragment).getItems().size() != 0) {
            // The label is the item count plus " items" and the value is the same count, so a cart
            // of 3 gives "3 items" and 3.
            EventTracker.trackEvent(fragment.getActivity(), "Cart", "Place Order Clicked",
                    CartFragment.getCart(fragment).getItems().size() + " items",
                    CartFragment.getCart(fragment).getItems().size());
            DeliveryDetailsFragment deliveryDetailsFragment = new DeliveryDetailsFragment();
            deliveryDetailsFragment.setCart(CartFragment.getCart(fragment));
            // Replacing the container and adding to the back stack lets back navigation return to
            // the cart.
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, deliveryDetailsFragment).addToBackStack("transaction");
            // Transitions are only set on API 21 and above; older devices get a plain replace.
            if (Build.VERSION.SDK_INT >= 21) {
                fragment.setSharedElementReturnTransition(TransitionInflater.from(fragment.getActivity())
                        .inflateTransition(R.transition.change_image_transform));
                fragment.setExitTransition(TransitionInflater.from(fragment.getActivity())
                        .inflateTransition(android.R.transition.fade));
                deliveryDetailsFragment.setSharedElementEnterTransition(TransitionInflater.from(fragment.getActivity())
                        .inflateTransition(R.transition.change_image_transform));
            }
            transaction.commit();
            // The callback keeps this listener, which is how the result finds its way back to the
            // cart fragment.
            deliveryDetailsFragment.setListener(new CheckoutResultCallback(this));
        }
    }
}
