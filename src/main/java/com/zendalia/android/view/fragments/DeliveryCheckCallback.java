/*
 * Carries a delivery result from DeliveryCheckDialog back to ProductDetailFragment by walking
 * runnable.listener.fragment, the chain built when ShowDeliveryCheckRunnable shows the dialog.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.model.DeliveryInfo;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Handles a result from DeliveryCheckDialog. It stores the result, calls showDeliveryStatus with true,
 * then dismisses the dialog.
 */
@EvdezoInclude
class DeliveryCheckCallback implements DeliveryStatusListener {
    /**
     * The dialog this callback was registered on, kept so onDeliveryStatus can dismiss it.
     */
    final DeliveryCheckDialog checkFragment;
    final ShowDeliveryCheckRunnable runnable;

    DeliveryCheckCallback(ShowDeliveryCheckRunnable runnable, DeliveryCheckDialog deliveryCheckDialog) {
        this.runnable = runnable;
        this.checkFragment = deliveryCheckDialog;
    }

    @Override
    public void onDeliveryStatus(DeliveryInfo info) {
        Patch patch = EvdezoCrashReporter.getPatch(DeliveryCheckCallback.class, "a", DeliveryInfo.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{info}).toPatchJoinPoint());
            return;
        }
        // deliveryInfo is set before showDeliveryStatus reads it, and the dialog is dismissed only
        // after that; a non-null patch replaces all three steps.
        this.runnable.listener.fragment.deliveryInfo = info;
        this.runnable.listener.fragment.showDeliveryStatus(true);
        this.checkFragment.dismiss();
    }
}
