package com.zendalia.android.view.adapters;

import android.support.v4.view.cb;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class FavouriteResetRunnable implements Runnable {

    final FavouriteClickListener parent;


    FavouriteResetRunnable(FavouriteClickListener favouriteclicklistener) {
        parent = favouriteclicklistener;
    }

    @Override
    public void run() {
        // Passes 1.0 to the same d and e calls that got 1.2 earlier, over 200 ms. This runs 300 ms
        // after the click.
        cb.r(parent.holder.favIcon).d(1.0F)
                .d()
                .a(200L).a(parent.adapter.bounceInterpolator)
                .c();
        cb.r(parent.holder.favIcon).e(1.0F)
                .d()
                .a(200L).a(parent.adapter.bounceInterpolator)
                .c();
    }
}
