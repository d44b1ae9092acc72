package com.zendalia.android.view.fragments;

import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.model.SizeOption;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Recomputes the chosen size from the product's size options when the size selection changes.
 */
@EvdezoInclude
class SizeSelectListener implements CountListener {
    final ProductDetailFragment fragment;

    SizeSelectListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int pos) {
        Patch patch = EvdezoCrashReporter.getPatch(SizeSelectListener.class, "a", Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(pos)}).toPatchJoinPoint());
            return;
        }
        // Cleared first, so with no selected option the value stays null. Each selected option
        // overwrites it and calls access$5500, so the last one wins.
        ProductDetailFragment.access$3000(this.fragment, null);
        for (SizeOption option : ProductDetailFragment.access$4200(this.fragment).getSizes()) {
            if (option.isSelected()) {
                ProductDetailFragment.access$3000(this.fragment, option.getValue());
                ProductDetailFragment.access$5500(this.fragment);
            }
        }
    }
}
