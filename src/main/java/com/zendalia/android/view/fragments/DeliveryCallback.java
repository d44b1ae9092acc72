package com.zendalia.android.view.fragments;

import com.zendalia.android.model.DeliveryInfo;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Stores the result via access$2900, then calls access$3800 with false; DeliveryCheckCallback
 * passes true.
 */
@EvdezoInclude
class DeliveryCallback implements DeliveryStatusListener {
    final ProductDetailFragment fragment;

    DeliveryCallback(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeliveryStatus(DeliveryInfo info) {
        ProductDetailFragment.access$2900(this.fragment, info);
        ProductDetailFragment.access$3800(this.fragment, false);
    }
}
