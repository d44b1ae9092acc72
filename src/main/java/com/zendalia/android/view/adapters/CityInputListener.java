/*
 * Relays each text change to the owner's model by calling e with the new text;
 * PincodeInputListener also calls e with an empty string when it clears the city.
 */
package com.zendalia.android.view.adapters;

import com.zendalia.android.view.custom.AnimatedEditTextListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class CityInputListener implements AnimatedEditTextListener {

    final AddressAdapter owner;

    CityInputListener(AddressAdapter addressAdapter) {
        this.owner = addressAdapter;
    }

    @Override
    public void onTextChanged(String value) {
        AddressAdapter.getModel(this.owner).e(value);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
    }
}
