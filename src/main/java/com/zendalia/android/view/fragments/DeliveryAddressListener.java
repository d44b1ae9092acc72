/*
 * Reacts to the address adapter's events for the delivery details fragment: starting an edit
 * switches the list to add mode and hides the proceed button, stopping reloads the cart, a message
 * is looked up as a pincode, and completion scrolls to the second row.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.callbacks.ActionListener;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.adapters.AddressMode;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class DeliveryAddressListener implements ActionListener {
    final DeliveryDetailsFragment fragment;

    DeliveryAddressListener(DeliveryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarted() {
        EventTracker.trackEvent(fragment.getActivity(), "Delivery Details", "Add/Edit Address Clicked", "", 1);
        fragment.recyclerView.scrollToPosition(0);
        fragment.updateProceedButton(AddressMode.ADD_ADDRESS);
        fragment.addressAdapter.setMode(AddressMode.ADD_ADDRESS);
        fragment.addressAdapter.refresh();
    }

    @Override
    public void onStopped() {
        EventTracker.trackEvent(fragment.getActivity(), "Delivery Details", "Save Address Clicked", "", 1);
        // Reloads the cart through fetchCart, which sends the pincode stored by the last lookup as
        // its zip parameter.
        fragment.fetchCart();
    }

    @Override
    public void onMessage(String message) {
        fragment.lookupPincode(message);
    }

    @Override
    public void onCompleted() {
        fragment.layoutManager.setSmoothScrollbarEnabled(true);
        fragment.layoutManager.scrollToPosition(1);
    }
}
