/*
 * Relays the CancelReturnFragment's onDone to the OrderAdapter listener reached through the
 * owner's host, and skips the call when that listener is null.
 */
package com.zendalia.android.view.adapters;

import com.zendalia.android.callbacks.SimpleListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class TypeTwoFragmentCallback implements SimpleListener {


    final OpenTypeTwoFragmentListener owner;

    TypeTwoFragmentCallback(OpenTypeTwoFragmentListener openTypeTwoFragmentListener) {
        this.owner = openTypeTwoFragmentListener;
    }

    @Override
    public void onDone() {
        if(OrderAdapter.getListener(owner.host)!=null) OrderAdapter.getListener(owner.host).onDone();
    }
}
