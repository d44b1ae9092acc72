/*
 * Pay-button handler that picks one of three checkout paths from the static selectedPaymentMethod
 * and the fragment's selectedIndex: cash on delivery, redirect payment, or a saved card that first
 * needs its CVV.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.view.View;

import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class ProceedClickListener2 implements View.OnClickListener {
    final PaymentOptionsFragment fragment;

    ProceedClickListener2(PaymentOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // cod is checked first, so it places the order straight away even when a saved-card index
        // is set.
        if (PaymentOptionsFragment.selectedPaymentMethod.equals("cod")) {
            EventTracker.trackEvent(fragment.getActivity(), "Payment Option", "Proceed", "COD", 1);
            fragment.placeOrder(PaymentOptionsFragment.selectedPaymentMethod);
        } else if (PaymentOptionsFragment.selectedPaymentMethod.equals("payu_redirect")
                || fragment.selectedIndex != -1) {
            // No saved-card index means a plain redirect payment with the chosen method.
            if (fragment.selectedIndex == -1) {
                EventTracker.trackEvent(fragment.getActivity(), "Payment Option", "Proceed", "CARD/NB", 2);
                fragment.placeOrder(PaymentOptionsFragment.selectedPaymentMethod);
            } else {
                // Ask for the CVV of the selected saved card
                CvvCallback callback;
                CvvDialogFragment dialog = new CvvDialogFragment();
                String cardType = fragment.order.getSavedCards()
                        .get(fragment.selectedIndex).getCardType();
                // AMEX CVVs get a limit of four digits; any other card type gets three.
                dialog.setMaxLength(cardType.equals("AMEX") ? 4 : 3);
                FragmentManager manager = ((AppCompatActivity) fragment.getActivity())
                        .getSupportFragmentManager();

                if (Build.VERSION.SDK_INT >= 21) {
                    dialog.setEnterTransition(new Fade(Fade.IN));
                    dialog.setExitTransition(new Fade(Fade.OUT));
                }
                // Retained so the dialog is kept across configuration changes.
                dialog.setRetainInstance(true);
                dialog.show(manager, "savedcard_cvv");

                // The callback is attached after show; StoredCardCallback continues checkout once
                // a CVV is entered.
                callback = new StoredCardCallback(this);
                dialog.setCallback(callback);
            }
        }
    }
}
