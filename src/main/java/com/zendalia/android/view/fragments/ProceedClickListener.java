/*
 * Handles the proceed button on the delivery details screen. It checks the email of the cart's
 * first address and, if it is valid, stores it and moves to the payment options screen with the
 * cart; if not, it puts the address list back into add mode and shows a toast. The payment
 * screen's result comes back through a CartSelectListener that holds this listener.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zendalia.android.R;
import com.zendalia.android.utility.FieldValidator;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.adapters.AddressMode;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class ProceedClickListener implements View.OnClickListener {
    final DeliveryDetailsFragment fragment;

    ProceedClickListener(DeliveryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // FieldValidator works on an EditText, so the email is copied into a throwaway one that is
        // never added to a layout.
        EditText etEmail = new EditText(fragment.getContext());
        etEmail.setText(fragment.cart.getAddresses().get(0).getEmail());
        if (FieldValidator.validateField(etEmail, 2, "Email")) {
            PreferenceStore.getInstance().putObject("CART_EMAIL", fragment.cart.getAddresses().get(0).getEmail());
            EventTracker.trackEvent(fragment.getActivity(), "Delivery Details", "Proceed Clicked", "", 1);
            PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
            paymentOptionsFragment.setOrder(fragment.cart);
            // Adding the replace to the back stack lets Back return from the payment screen to
            // this one.
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, paymentOptionsFragment).addToBackStack("transaction");
            // Transition inflation is only available from Lollipop, so older versions switch
            // screens without these transitions.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.setSharedElementReturnTransition(TransitionInflater.from(fragment.getActivity()).inflateTransition(R.transition.change_image_transform));
                fragment.setExitTransition(TransitionInflater.from(fragment.getActivity()).inflateTransition(android.R.transition.fade));
                paymentOptionsFragment.setSharedElementEnterTransition(TransitionInflater.from(fragment.getActivity()).inflateTransition(R.transition.change_image_transform));
            }
            transaction.commit();
            // commit only schedules the transaction, so the listener is set before the payment
            // screen starts.
            paymentOptionsFragment.setPaymentListener(new CartSelectListener(this));
        } else {
            fragment.recyclerView.scrollToPosition(0);
            fragment.updateProceedButton(AddressMode.ADD_ADDRESS);
            fragment.addressAdapter.setMode(AddressMode.ADD_ADDRESS);
            fragment.addressAdapter.refresh();
            Toast.makeText(fragment.getContext(), "Enter a valid Email ID", Toast.LENGTH_LONG).show();
        }
    }
}
