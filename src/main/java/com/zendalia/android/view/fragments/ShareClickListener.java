/*
 * Click handler for sharing the product: without a Patch from EvdezoCrashReporter it only calls
 * checkStoragePermissions on the fragment.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ShareClickListener implements View.OnClickListener {
    final ProductDetailFragment fragment;

    ShareClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Patch ShareClickListeneronClickViewVPatch = EvdezoCrashReporter.getPatch(ShareClickListener.class, "onClick", View.class);
        if (ShareClickListeneronClickViewVPatch != null) {
            ShareClickListeneronClickViewVPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(ShareClickListeneronClickViewVPatch.getClassForPatch()).setMethod(ShareClickListeneronClickViewVPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {v}).toPatchJoinPoint());
        } else {
            // Sharing in ShareImageTask writes a PNG to the public Downloads directory, which
            // needs storage access; this click only starts the permission check.
            fragment.checkStoragePermissions();
        }
    }
}
