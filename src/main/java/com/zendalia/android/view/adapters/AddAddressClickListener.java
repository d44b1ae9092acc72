/*
 * Forwards a tap on the DEFAULT-mode footer button to the adapter's ActionListener as onStarted,
 * and does nothing while no listener is set.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class AddAddressClickListener implements android.view.View.OnClickListener
{
    final AddressAdapter adapter;

    AddAddressClickListener(AddressAdapter addressAdapter) {
        adapter = addressAdapter;
    }

    @Override
    public void onClick(View view)
    {
        if (adapter.listener != null) {
            adapter.listener.onStarted();
        }
    }
}
