/*
 * Shrinks the favourite icon back to normal size after FavouriteShowRunnable's pop, as the second
 * step of the chain that FavouriteClickListener schedules.
 */
package com.zendalia.android.view.adapters;

import android.support.v4.view.ViewCompat;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class FavouriteResetRunnable implements Runnable {

    final FavouriteClickListener parent;


    FavouriteResetRunnable(FavouriteClickListener favouriteclicklistener) {
        parent = favouriteclicklistener;
    }

    @Override
    public void run() {
        // X and Y are each animated to 1.0 over 200 ms with the same interpolator, so the icon
        // returns uniformly from the 1.2 scale the pop step set.
        ViewCompat.animate(parent.holder.favIcon).scaleX(1.0F)
                .withLayer()
                .setDuration(200L).setInterpolator(parent.adapter.bounceInterpolator)
                .start();
        ViewCompat.animate(parent.holder.favIcon).scaleY(1.0F)
                .withLayer()
                .setDuration(200L).setInterpolator(parent.adapter.bounceInterpolator)
                .start();
    }
}
