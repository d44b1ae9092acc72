/*
 * Fades the whole favourited cell to transparent, as the third step of the favourite sequence,
 * before RemoveItemRunnable drops the item.
 */
package com.zendalia.android.view.adapters;

import android.support.v4.view.ViewCompat;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class FavouriteFadeRunnable implements Runnable {

    final FavouriteClickListener parent;


    FavouriteFadeRunnable(FavouriteClickListener favouriteclicklistener) {
        parent = favouriteclicklistener;
    }

    @Override
    public void run() {
        // Alpha goes to 0 over 300 ms on a hardware layer, using the adapter's shared overshoot
        // interpolator.
        ViewCompat.animate(parent.holder.itemView).alpha(0.0F)
                .withLayer()
                .setDuration(300L).setInterpolator(parent.adapter.bounceInterpolator)
                .start();
    }
}
