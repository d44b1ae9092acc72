package com.zendalia.android.view.adapters;

import com.zendalia.android.view.custom.AnimatedEditTextListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Passes every edit of the locality field into the adapter's model; focus changes are ignored.
 */
@EvdezoInclude
class LocalityInputListener implements AnimatedEditTextListener {

    final AddressAdapter owner;

    LocalityInputListener(AddressAdapter addressAdapter) {
        this.owner = addressAdapter;
    }

    @Override
    public void onTextChanged(String value) {
        AddressAdapter.getModel(this.owner).setLocality(value);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
    }
}
