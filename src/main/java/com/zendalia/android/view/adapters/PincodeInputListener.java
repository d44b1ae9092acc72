/*
 * Stores each pincode edit in the owner's model through m and, only when the owner's country code
 * is "IN", drives pincode lookup. A new six-digit value is saved as the last pincode. If a pincode
 * listener is set, the first entry of the addresses' j() list is removed, the model is appended
 * and onMessage receives the pincode. Dropping to five digits resets the model through c(0), k("")
 * and e("") and empties the state and city inputs.
 */
package com.zendalia.android.view.adapters;

import com.zendalia.android.view.custom.AnimatedEditTextListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class PincodeInputListener implements AnimatedEditTextListener {

    final AddressFormHolder holder;
    final AddressAdapter owner;

    PincodeInputListener(AddressAdapter addressAdapter, AddressFormHolder addressFormHolder) {
        this.owner = addressAdapter;
        this.holder = addressFormHolder;
    }

    @Override
    public void onTextChanged(String value) {
        AddressAdapter.getModel(owner).m(value);
        if (AddressAdapter.getCountryCode(owner).equals("IN")) {
            // A new six-digit pincode is passed on for lookup; dropping to five digits clears state and city.
            if (value.length() != 6 || value.equals(AddressAdapter.getLastPincode(owner))) {
                if (value.length() == 5) {
                    AddressAdapter.getModel(owner).c(0);
                    AddressAdapter.getModel(owner).k("");
                    AddressAdapter.getModel(owner).e("");
                    holder.stateInput.setText("");
                    holder.cityInput.setText("");
                    return;
                }
                return;
            }

            // The pincode is saved even with no listener, so typing 560034 again later returns
            // early above.
            AddressAdapter.setPincode(owner, value);
            if (AddressAdapter.getPincodeListener(owner) != null) {
                if (AddressAdapter.getAddresses(owner).j().size() > 0) {
                    AddressAdapter.getAddresses(owner).j().remove(0);
                }
                // A list [X, Y] becomes [Y, model]; an empty list becomes [model].
                AddressAdapter.getAddresses(owner).j().add(AddressAdapter.getModel(owner));
                AddressAdapter.getPincodeListener(owner).onMessage(value);
            }
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
    }
}
