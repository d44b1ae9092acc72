/*
 * Handles a tap on a product cell's favourite control: it records the like through LikeHelper,
 * then schedules a timed animation chain and the item's removal. Each step is a runnable that
 * reads the adapter, position and holder kept on this listener.
 */
package com.zendalia.android.view.adapters;

import android.os.Handler;
import android.view.View;

import com.zendalia.android.model.LikeHelper;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class FavouriteClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    final int position;
    final ProductViewHolder2 holder;

    FavouriteClickListener(ProductAdapter productadapter, int i, ProductViewHolder2 pvh) {
        adapter = productadapter;
        position = i;
        holder = pvh;
    }

    @Override
    public void onClick(View v) {
        // A new LikeHelper is made for each tap.
        LikeHelper likeHelper = new LikeHelper();

        likeHelper.likeItem(adapter.activity, adapter.items.get(position), false);
        // Pop the icon, settle it back, fade the cell out and finally drop the item
        Handler handler = new Handler();
        handler.postDelayed(new FavouriteShowRunnable(this), 100);
        handler.postDelayed(new FavouriteResetRunnable(this), 300);
        handler.postDelayed(new FavouriteFadeRunnable(this), 500);
        handler.postDelayed(new RemoveItemRunnable(this), 800);

    }
}
