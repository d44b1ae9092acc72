/*
 * Validates the address form when its save button is tapped, and if every check passes, stores the
 * edited address in the cart and calls onStopped on the ActionListener. Checks run in a fixed
 * order and stop at the first failure, which shows a long toast (duration 1). Only the first four
 * failures also call onCompleted; the later ones just show the toast. Nothing happens at all if
 * the adapter has no listener.
 */
package com.zendalia.android.view.adapters;

import android.view.View;
import android.widget.Toast;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.utility.FieldValidator;

@EvdezoInclude
class SubmitClickListener implements android.view.View.OnClickListener
{
    final AddressAdapter adapter;
    final AddressFormHolder holder;

    SubmitClickListener(AddressAdapter addressAdapter, AddressFormHolder addressFormHolder) {
        adapter = addressAdapter;
        holder = addressFormHolder;
    }

    @Override
    public void onClick(View view)
    {
        if (adapter.listener == null) {
            return;
        }

        // Holds the address length, or the locality length when the address is null; it stays 0
        // when there is no model, so the check below fails.
        int len = 0;

        if (adapter.shippingAddress != null)
        {
            if (adapter.shippingAddress.getAddress() != null) {
                len = adapter.shippingAddress.getAddress().length();
            }
            // The locality length is used when the address is missing and the locality is set
            else if (adapter.shippingAddress.getLocality() != null) {
                len = adapter.shippingAddress.getLocality().length();
            }
        }

        // Fewer than 20 characters fails; for example, "12 Baker Street" has 15 and is rejected.
        if (len < 20)
        {
            Toast.makeText(adapter.activity, "Address field should contain min. 20 characters", 1).show();
            adapter.listener.onCompleted();
            return;
        }

        // The number passed to validateField selects the kind of check; the pincode, mobile and
        // email fields each use a different number from the plain text fields.
        if (!FieldValidator.validateField(holder.firstNameInput.getEditText(), 1, "First Name"))
        {
            Toast.makeText(adapter.activity, "First name shouldn't be blank", 1).show();
            adapter.listener.onCompleted();
            return;
        }

        if (!FieldValidator.validateField(holder.lastNameInput.getEditText(), 1, "Last Name"))
        {
            Toast.makeText(adapter.activity, "Last name shouldn't be blank", 1).show();
            adapter.listener.onCompleted();
            return;
        }

        if (!FieldValidator.validateField(holder.pincodeInput.getEditText(), 3, "Code"))
        {
            Toast.makeText(adapter.activity, "Pincode shouldn't be blank", 1).show();
            adapter.listener.onCompleted();
            return;
        }

        if (!FieldValidator.validateField(holder.localityInput.getEditText(), 1, "Locality"))
        {
            Toast.makeText(adapter.activity, "Locality shouldn't be blank", 1).show();
            return;
        }

        if (!FieldValidator.validateField(holder.mobileInput.getEditText(), 4, "Mobile No."))
        {
            Toast.makeText(adapter.activity, "Enter a valid mobile number", 1).show();
            return;
        }

        if (!FieldValidator.validateField(holder.emailInput.getEditText(), 2, "Email"))
        {
            Toast.makeText(adapter.activity, "Enter a valid email id", 1).show();
            return;
        }

        // A failed state or city check shows the pincode message.
        if (!FieldValidator.validateField(holder.stateInput.getEditText(), 1, "State"))
        {
            Toast.makeText(adapter.activity, "Enter a valid pincode", 1).show();
            return;
        }

        if (!FieldValidator.validateField(holder.cityInput.getEditText(), 1, "City"))
        {
            Toast.makeText(adapter.activity, "Enter a valid pincode", 1).show();
            return;
        }
        else
        {
            // Saves by removing the first stored address and appending the edited one; with one
            // stored address it becomes the only entry, and with more it goes to the end of the
            // list.
            if (adapter.cart.getAddresses().size() > 0) {
                adapter.cart.getAddresses().remove(0);
            }

            adapter.cart.getAddresses().add(adapter.shippingAddress);
            adapter.listener.onStopped();
        }
    }
}
