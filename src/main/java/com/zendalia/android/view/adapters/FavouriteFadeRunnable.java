package com.zendalia.android.view.adapters;

import android.support.v4.view.cb;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class FavouriteFadeRunnable implements Runnable {

    final FavouriteClickListener parent;


    FavouriteFadeRunnable(FavouriteClickListener favouriteclicklistener) {
        parent = favouriteclicklistener;
    }

    @Override
    public void run() {
        // Targets the whole cell, not the icon, with 0 and 300 ms. It is posted 300 ms before the
        // item is removed.
        cb.r(parent.holder.itemView).a(0.0F)
                .d()
                .a(300L).a(parent.adapter.bounceInterpolator)
                .c();
    }
}
