/*
 * Callback that receives the result of a successful delivery check.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.model.DeliveryInfo;

public interface DeliveryStatusListener {
    void onDeliveryStatus(DeliveryInfo info);
}
