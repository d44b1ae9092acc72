/*
 * Sizes the carousel pager from its measured width and then makes it visible.
 */
package com.zendalia.android.view.adapters;

import android.view.View;
import android.widget.LinearLayout;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class CarouselRevealTask
        implements Runnable {

    final OffersScreen adapter;
    final OfferViewHolder holder;

    CarouselRevealTask(OffersScreen adapter, OfferViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Height is three quarters of the width plus 56 pixels, with the division done first. A
        // measured width of 1080 gives 1080 / 4 * 3 + 56 = 866, and a width of 0 (not yet
        // measured) gives a height of 56.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                holder.pager.getMeasuredWidth(), holder.pager.getMeasuredWidth() / 4 * 3 + 14 * 4);
        holder.pager.setLayoutParams(layoutParams);
        holder.pager.setVisibility(View.VISIBLE);
    }
}
