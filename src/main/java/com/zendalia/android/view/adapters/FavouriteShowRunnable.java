/*
 * Enlarges the favourite icon as the first step of the favourite tap sequence, giving a brief pop
 * before the reset step shrinks it.
 */
package com.zendalia.android.view.adapters;

import android.support.v4.view.ViewCompat;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class FavouriteShowRunnable implements Runnable {

    final FavouriteClickListener parent;


    FavouriteShowRunnable(FavouriteClickListener favouriteclicklistener) {
        parent = favouriteclicklistener;
    }

    @Override
    public void run() {
        // 1.0F + 0.2F gives a target scale of 1.2, a 20% growth reached over 300 ms on both axes.
        // The overshoot interpolator pushes the icon slightly past that before it settles.
        ViewCompat.animate(parent.holder.favIcon).scaleX(1.0F + 0.2F)
                .withLayer()
                .setDuration(300L).setInterpolator(parent.adapter.bounceInterpolator)
                .start();
        ViewCompat.animate(parent.holder.favIcon).scaleY(1.0F + 0.2F)
                .withLayer()
                .setDuration(300L).setInterpolator(parent.adapter.bounceInterpolator)
                .start();
    }
}
