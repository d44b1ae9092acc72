/*
 * Relays state-field text to the owner's model through k, the same call PincodeInputListener makes
 * with an empty string when clearing the state, and closes the soft keyboard whenever the field
 * gains focus.
 */
package com.zendalia.android.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zendalia.android.view.custom.AnimatedEditTextListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class StateInputListener implements AnimatedEditTextListener {

    final AddressAdapter owner;

    StateInputListener(AddressAdapter addressAdapter) {
        this.owner = addressAdapter;
    }

    @Override
    public void onTextChanged(String value) {
        AddressAdapter.getModel(this.owner).k(value);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // Hide the soft keyboard when the state field gains focus
        if (hasFocus) {
            // The window token comes from whichever view the owner's activity reports as currently
            // focused.
            View view = AddressAdapter.getActivity(owner).getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) AddressAdapter.getActivity(owner).getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
