/*
 * Final step of the favourite sequence: it drops the product from the adapter's list and tells the
 * ViewListener.
 */
package com.zendalia.android.view.adapters;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class RemoveItemRunnable implements Runnable {

    final FavouriteClickListener parent;


    RemoveItemRunnable(FavouriteClickListener favouriteclicklistener) {
        parent = favouriteclicklistener;
    }

    @Override
    public void run() {
        // The removal uses the position captured when the cell was bound, 800 ms after the tap.
        parent.adapter.items.remove(parent.position);
        if (parent.adapter.listener != null) {
            parent.adapter.listener.onClicked();
        }
    }
}
