/*
 * Passes the CancelReturnFragment's onDone through the owner's host to the listener stored on the
 * OrderAdapter that opened it, and does nothing if no listener is set.
 */
package com.zendalia.android.view.adapters;

import com.zendalia.android.callbacks.SimpleListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class TypeOneFragmentCallback implements SimpleListener {


   final  OpenTypeOneFragmentListener owner;

    TypeOneFragmentCallback(OpenTypeOneFragmentListener openTypeOneFragmentListener) {
        this.owner = openTypeOneFragmentListener;
    }

    @Override
    public void onDone() {
        if(OrderAdapter.getListener(owner.host)!=null) OrderAdapter.getListener(owner.host).onDone();
    }
}
