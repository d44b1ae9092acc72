package com.zendalia.android.view.adapters;

import android.support.v4.view.cb;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class FavouriteShowRunnable implements Runnable {

    final FavouriteClickListener parent;


    FavouriteShowRunnable(FavouriteClickListener favouriteclicklistener) {
        parent = favouriteclicklistener;
    }

    @Override
    public void run() {
        // Both chains pass 1.2 and 300 ms to d and e on the icon. FavouriteResetRunnable passes
        // 1.0 to the same calls.
        cb.r(parent.holder.favIcon).d(1.0F + 0.2F)
                .d()
                .a(300L).a(parent.adapter.bounceInterpolator)
                .c();
        cb.r(parent.holder.favIcon).e(1.0F + 0.2F)
                .d()
                .a(300L).a(parent.adapter.bounceInterpolator)
                .c();
    }
}
