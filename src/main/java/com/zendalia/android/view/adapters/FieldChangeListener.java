/*
 * Copies each change to the email field into the adapter's shippingAddress as it is typed; focus
 * changes are ignored.
 */
package com.zendalia.android.view.adapters;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.view.custom.AnimatedEditTextListener;

@EvdezoInclude
class FieldChangeListener implements AnimatedEditTextListener
{
    final AddressAdapter adapter;

    FieldChangeListener(AddressAdapter addressAdapter) {
        adapter = addressAdapter;
    }

    /**
     * Relies on shippingAddress being non-null, which onBindViewHolder ensures before it attaches
     * this callback.
     */
    @Override
    public void onTextChanged(String s)
    {
        adapter.shippingAddress.setEmail(s);
    }

    @Override
    public void onFocusChanged(boolean flag)
    {
    }
}
