package com.zendalia.android.view.adapters;

import com.zendalia.android.view.custom.AnimatedEditTextListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Passes every edit straight into the adapter's model through b(); focus changes are ignored.
 */
@EvdezoInclude
class FirstNameInputListener implements AnimatedEditTextListener {

    final AddressAdapter owner;

    FirstNameInputListener(AddressAdapter addressAdapter) {
        this.owner = addressAdapter;
    }

    @Override
    public void onTextChanged(String value) {
        AddressAdapter.getModel(this.owner).b(value);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
    }
}
