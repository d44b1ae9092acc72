/*
 * Shows the "SELECT A SIZE" tooltip for AddToCartClickListener. It runs 500 ms after the tap, when
 * the scroll toward the size picker has ended, and HideSizePopupRunnable dismisses the same
 * tooltip at 1500 ms. A registered patch for run takes the place of this body.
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
class ShowSizeErrorRunnable implements Runnable {

    /**
     * The tooltip is shared with HideSizePopupRunnable so that its later dismiss hits this
     * instance.
     */
    final TextTooltip popup;
    final AddToCartClickListener listener;

    ShowSizeErrorRunnable(AddToCartClickListener addToCartClickListener, TextTooltip popup) {
        this.popup = popup;
        this.listener = addToCartClickListener;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ShowSizeErrorRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{}).toPatchJoinPoint());
        } else {
            // The view is looked up in the product detail root view each time this runs, through
            // the listener's fragment.
            View anchorView = ProductDetailFragment.getRootView(listener.fragment).findViewById(R.id.errorSizePopup);
            // Uses the fragment's activity for showText, so the fragment must still be attached
            // when this runs 500 ms after the tap.
            popup.showText("SELECT A SIZE", anchorView, listener.fragment.getActivity());
            return;
        }
    }
}
