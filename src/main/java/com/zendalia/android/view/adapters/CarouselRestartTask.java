/*
 * Restarts the carousel's auto-scroll by cancelling the adapter's current timer and starting a new
 * one that drives the holder's pager.
 */
package com.zendalia.android.view.adapters;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class CarouselRestartTask
        implements Runnable {

    final OffersScreen adapter;
    final OfferViewHolder holder;

    CarouselRestartTask(OffersScreen adapter, OfferViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Cancelling first matters because startAutoScroll overwrites the field without stopping
        // the old timer.
        if (adapter.autoScrollTimer != null) {
            adapter.autoScrollTimer.cancel();
        }

        // 8 is in seconds, so the period is 8000 ms.
        adapter.startAutoScroll(8, new AutoScrollTask(adapter, holder.pager));

    }
}
