/*
 * Opens a MainActivity screen for the current product's brand when the brand link is clicked,
 * after logging an analytics event; the local body runs only when EvdezoCrashReporter returns no
 * Patch.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class BrandLinkClickListener implements View.OnClickListener {
    final ProductDetailFragment fragment;

    BrandLinkClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Patch BrandLinkClickListeneronClickViewVPatch = EvdezoCrashReporter.getPatch(BrandLinkClickListener.class, "onClick", View.class);
        if (BrandLinkClickListeneronClickViewVPatch != null) {
            BrandLinkClickListeneronClickViewVPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(BrandLinkClickListeneronClickViewVPatch.getClassForPatch()).setMethod(BrandLinkClickListeneronClickViewVPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {v}).toPatchJoinPoint());
        } else {
            // Logged before navigating, with the product name as label and 1 as value.
            EventTracker.trackEvent(fragment.getActivity(), "Product Detail", "More From Brand", fragment.product.getName(), 1);
            Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
            intent.addFlags(0);
            // The slug is the brand slug prefixed with brands/, so brand slug acme gives
            // brands/acme; TITLE carries the product name, not the brand's.
            intent.putExtra("SLUG", "brands/" + fragment.product.getBrandSlug());
            intent.putExtra("TITLE", fragment.product.getName());
            // Started through the fragment rather than through its activity.
            fragment.startActivity(intent);
        }
    }
}
