/*
 * Keeps the fragment's selectedSize in step with the product's size options each time the listener
 * fires. onCountChanged ignores pos and rescans every SizeOption from getProduct, so the result
 * depends only on which options report isSelected. When getPatch returns a non-null patch,
 * patch.apply runs with pos boxed and the rescan is skipped.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.model.SizeOption;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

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
        // overwrites it and calls updatePriceForSelection, so the last one wins.
        this.fragment.selectedSize = null;
        // Example: option S selected and option M unselected give selectedSize equal to S's value
        // and exactly one updatePriceForSelection call.
        for (SizeOption option : ProductDetailFragment.getProduct(this.fragment).getSizes()) {
            if (option.isSelected()) {
                this.fragment.selectedSize = option.getValue();
                this.fragment.updatePriceForSelection();
            }
        }
    }
}
