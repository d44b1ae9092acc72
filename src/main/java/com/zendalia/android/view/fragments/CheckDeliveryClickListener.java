package com.zendalia.android.view.fragments;

import android.os.Handler;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * A tap only acts when the country code equals "IN". Any other value does nothing, and a null
 * value would throw at equals().
 */
@EvdezoInclude
class CheckDeliveryClickListener implements View.OnClickListener {
    final ProductDetailFragment fragment;

    CheckDeliveryClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(CheckDeliveryClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
        } else if (ProductDetailFragment.getCountry(this.fragment).equals("IN")) {
            ProductDetailFragment.setScrollEnabled(this.fragment, false);
            // The dialog is shown 200 ms after setScrollEnabled(false), through
            // ShowDeliveryCheckRunnable.
            new Handler().postDelayed(new ShowDeliveryCheckRunnable(this), 200);
        }
    }
}
