package com.zendalia.android.view.fragments;

import com.zendalia.android.model.DeliveryInfo;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Stores the result in deliveryInfo, then calls showDeliveryStatus with false; DeliveryCheckCallback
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
        this.fragment.deliveryInfo = info;
        this.fragment.showDeliveryStatus(false);
    }
}
