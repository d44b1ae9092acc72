/*
 * Turns list selections into a server update. A plain method pick clears the saved-card index; a
 * saved-card pick records its index and sends payu_redirect.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.callbacks.ValueListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class PaymentOptionsListener implements ValueListener {
    final PaymentOptionsFragment fragment;

    PaymentOptionsListener(PaymentOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStringValue(String paymentMethod) {
        fragment.selectedIndex = -1;
        // The argument is not used; the method sent is whatever the static selectedPaymentMethod
        // holds at this point.
        fragment.updatePaymentMethod(PaymentOptionsFragment.selectedPaymentMethod);
    }

    @Override
    public void onIntValue(int selectedIndex) {
        fragment.selectedIndex = selectedIndex;
        fragment.updatePaymentMethod("payu_redirect");
    }
}
