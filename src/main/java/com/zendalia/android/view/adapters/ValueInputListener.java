/*
 * Relays each text change to the owner's model by calling i with the new text; it keeps only the
 * owner reference and ignores focus changes.
 */
package com.zendalia.android.view.adapters;

import com.zendalia.android.view.custom.AnimatedEditTextListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class ValueInputListener implements AnimatedEditTextListener {

    final AddressAdapter owner;

    ValueInputListener(AddressAdapter addressAdapter) {
        this.owner = addressAdapter;
    }

    @Override
    public void onTextChanged(String value) {
        AddressAdapter.getModel(this.owner).i(value);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
    }
}
