/*
 * Forwards onDone from the fragment opened by OpenTypeThreeFragmentListener to the listener on
 * that owner's OrderAdapter, if one is present.
 */
package com.zendalia.android.view.adapters;

import com.zendalia.android.callbacks.SimpleListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class TypeThreeFragmentCallback implements SimpleListener {


    final OpenTypeThreeFragmentListener owner;

    TypeThreeFragmentCallback(OpenTypeThreeFragmentListener openTypeThreeFragmentListener) {
        this.owner = openTypeThreeFragmentListener;
    }

    @Override
    public void onDone() {
        if(OrderAdapter.getListener(owner.host)!=null) OrderAdapter.getListener(owner.host).onDone();
    }
}
