/*
 * Opens MainActivity from the product detail screen when the cart is clicked, first calling
 * showDeliveryStatus(false) on the fragment; a Patch from EvdezoCrashReporter replaces this when
 * one exists.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ViewCartClickListener implements View.OnClickListener {
    final ProductDetailFragment fragment;

    ViewCartClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Patch ViewCartClickListeneronClickViewVPatch = EvdezoCrashReporter.getPatch(ViewCartClickListener.class, "onClick", View.class);
        if (ViewCartClickListeneronClickViewVPatch != null) {
            ViewCartClickListeneronClickViewVPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(ViewCartClickListeneronClickViewVPatch.getClassForPatch()).setMethod(ViewCartClickListeneronClickViewVPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {v}).toPatchJoinPoint());
        } else {
            // A detached fragment has no activity to start from, so the click is then ignored.
            if (fragment.getActivity() != null) {
                fragment.showDeliveryStatus(false);
                Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
                intent.addFlags(3);
                fragment.getActivity().startActivity(intent);
            }
        }
    }
}
