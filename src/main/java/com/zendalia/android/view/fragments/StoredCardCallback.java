/*
 * Finishes a saved-card checkout once the CVV dialog returns: it stores the CVV on the card at the
 * fragment's selectedIndex and places the order with payu_redirect.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class StoredCardCallback implements CvvCallback {
    final ProceedClickListener2 clickListener;

    StoredCardCallback(ProceedClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCvvEntered(String cvv) {
        EventTracker.trackEvent(clickListener.fragment.getActivity(), "Payment Option", "Proceed", "STORED CARD", 3);
        // selectedIndex must still point at the card chosen when the dialog opened, or the CVV is
        // set on another card.
        clickListener.fragment.order.getSavedCards()
                .get(clickListener.fragment.selectedIndex).setCvv(cvv);

        clickListener.fragment.placeOrder("payu_redirect");
    }
}
