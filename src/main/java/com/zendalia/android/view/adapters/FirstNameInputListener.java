/*
 * Copies each change to the first-name field into the adapter's shippingAddress as it is typed;
 * focus changes are ignored.
 */
package com.zendalia.android.view.adapters;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.view.custom.AnimatedEditTextListener;

@EvdezoInclude
class FirstNameInputListener implements AnimatedEditTextListener
{
    final AddressAdapter adapter;

    FirstNameInputListener(AddressAdapter addressAdapter) {
        adapter = addressAdapter;
    }

    /**
     * Relies on shippingAddress being non-null, which onBindViewHolder ensures before it attaches
     * this callback.
     */
    @Override
    public void onTextChanged(String s)
    {
        adapter.shippingAddress.setFirstName(s);
    }

    @Override
    public void onFocusChanged(boolean flag)
    {
    }
}
