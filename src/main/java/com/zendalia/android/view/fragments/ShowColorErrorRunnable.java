/*
 * First half of the missing-color prompt from AddToCartClickListener. Posted for 500 ms after the
 * tap, once the scroll toward the color picker has run, it shows "SELECT A COLOR" in the shared
 * tooltip. HideColorPopupRunnable hides that tooltip at 1500 ms.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.view.custom.TextTooltip;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ShowColorErrorRunnable implements Runnable {

    /**
     * The tooltip is shared with HideColorPopupRunnable, which dismisses this same instance.
     */
    final TextTooltip popup;
    final AddToCartClickListener listener;

    ShowColorErrorRunnable(AddToCartClickListener addToCartClickListener, TextTooltip popup) {
        this.popup = popup;
        this.listener = addToCartClickListener;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ShowColorErrorRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{}).toPatchJoinPoint());
        } else {
            // The anchor is the errorSizePopup view, the same anchor the size prompt uses, so both
            // messages appear at one spot.
            View anchorView = ProductDetailFragment.getRootView(listener.fragment).findViewById(R.id.errorSizePopup);
            // The activity from the listener's fragment is passed to showText for the tooltip to
            // attach to.
            popup.showText("SELECT A COLOR", anchorView, listener.fragment.getActivity());
            return;
        }
    }
}
