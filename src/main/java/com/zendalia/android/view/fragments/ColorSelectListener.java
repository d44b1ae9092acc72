/*
 * Keeps the fragment's selectedColor in step with the product's color options each time the
 * listener fires. onCountChanged ignores pos and rescans every ColorOption from getProduct, so the
 * result depends only on which options report isSelected. When getPatch returns a non-null patch,
 * patch.apply runs with pos boxed and the rescan is skipped.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.model.ColorOption;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ColorSelectListener implements CountListener {
    final ProductDetailFragment fragment;

    ColorSelectListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int pos) {
        Patch patch = EvdezoCrashReporter.getPatch(ColorSelectListener.class, "a", Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(pos)}).toPatchJoinPoint());
            return;
        }
        // Cleared first, so with no selected option the value stays null. Each selected option
        // overwrites it and calls updatePriceForSelection, so the last one wins.
        this.fragment.selectedColor = null;
        // Example: option A unselected and option B selected give selectedColor equal to B's value
        // and exactly one updatePriceForSelection call.
        for (ColorOption option : ProductDetailFragment.getProduct(this.fragment).getColors()) {
            if (option.isSelected()) {
                this.fragment.selectedColor = option.getValue();
                this.fragment.updatePriceForSelection();
            }
        }
    }
}
