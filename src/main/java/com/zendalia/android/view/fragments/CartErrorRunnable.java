/*
 * Reports a failed cart request on the UI thread. It dismisses the shared progress dialog and
 * shows "Something went wrong!" in a snackbar on the product detail fragment's root view, with the
 * text colour set to -256. AddToCartListener posts it when a request fails, and a registered
 * Evdezo patch replaces the body.
 */
package com.zendalia.android.view.fragments;

import android.support.design.widget.Snackbar;
import android.widget.TextView;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CartErrorRunnable implements Runnable {
    final AddToCartListener parent;

    CartErrorRunnable(AddToCartListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(CartErrorRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else {
            ProgressDialogFragment.getInstance().dismiss();
            // The fragment is reached through the listener's parent field.
            Snackbar snackbar = Snackbar.make(ProductDetailFragment.getRootView(this.parent.parent), "Something went wrong!", 0);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(-256);
            snackbar.show();
        }
    }
}
