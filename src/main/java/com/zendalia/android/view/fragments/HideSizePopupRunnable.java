/*
 * Ends the missing-size prompt started by AddToCartClickListener. It runs 1500 ms after the tap
 * and dismisses the tooltip that ShowSizeErrorRunnable showed at 500 ms, unless a registered patch
 * runs in its place.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.view.custom.TextTooltip;

@EvdezoInclude
class HideSizePopupRunnable implements Runnable {

    /**
     * Shared with ShowSizeErrorRunnable so that this step hides exactly the tooltip that was
     * shown.
     */
    final TextTooltip popup;
    final AddToCartClickListener listener;

    HideSizePopupRunnable(AddToCartClickListener addToCartClickListener, TextTooltip popup) {
        this.popup = popup;
        this.listener = addToCartClickListener;
    }

    @Override
    public void run() {

        Patch patch = EvdezoCrashReporter.getPatch(HideSizePopupRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{}).toPatchJoinPoint());
        } else {
            // Dismisses the size prompt about one second after it appeared.
            popup.dismissText();
            return;
        }
    }
}
