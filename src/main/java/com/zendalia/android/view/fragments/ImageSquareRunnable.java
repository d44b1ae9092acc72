/*
 * Sizes the product image from its measured width and then shows the image and its placeholder
 * view. It reads the measured width, so it must run after the image has been measured; before that
 * the width reads 0 and the image would get zero size.
 */
package com.zendalia.android.view.fragments;

import android.widget.RelativeLayout;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ImageSquareRunnable implements Runnable {
    final ProductDetailFragment parent;

    ImageSquareRunnable(ProductDetailFragment parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ImageSquareRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else {
            // The height is the width plus half the width, using integer division, e.g. width 400
            // gives 400 x 600 and width 401 gives 401 x 601.
            ProductDetailFragment.getProductImage(this.parent).setLayoutParams(new RelativeLayout.LayoutParams(ProductDetailFragment.getProductImage(this.parent).getMeasuredWidth(), ProductDetailFragment.getProductImage(this.parent).getMeasuredWidth() + (ProductDetailFragment.getProductImage(this.parent).getMeasuredWidth() / 2)));
            // Both views get visibility 0 only after the new size is set.
            ProductDetailFragment.getPlaceholderView(this.parent).setVisibility(0);
            ProductDetailFragment.getProductImage(this.parent).setVisibility(0);
        }
    }
}
