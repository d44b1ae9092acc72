/*
 * Opens the delivery check dialog for the fragment's product and is run by
 * CheckDeliveryClickListener 200 ms after a tap. It holds the listener rather than the fragment
 * and reaches the fragment through listener.fragment, the same chain DeliveryCheckCallback follows
 * to report results.
 */
package com.zendalia.android.view.fragments;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ShowDeliveryCheckRunnable implements Runnable {
    final CheckDeliveryClickListener listener;

    ShowDeliveryCheckRunnable(CheckDeliveryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ShowDeliveryCheckRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        DeliveryCheckDialog checkFragment = new DeliveryCheckDialog();
        checkFragment.setProduct(ProductDetailFragment.getProduct(this.listener.fragment));
        FragmentManager fm = ((AppCompatActivity) this.listener.fragment.getActivity()).getSupportFragmentManager();
        checkFragment.setRetainInstance(true);
        checkFragment.show(fm, "deliverycheck");
        // The listener is set after show(). DeliveryCheckCallback gets both this runnable and the
        // dialog, so it can update the fragment and then dismiss the dialog.
        checkFragment.setListener(new DeliveryCheckCallback(this, checkFragment));
    }
}
