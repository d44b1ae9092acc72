/*
 * Turns a loaded bitmap into a circular drawable and puts it on the fragment's designerImage.
 * setResource is overridden without calling super, so the ImageView passed to the constructor gets
 * nothing from this target directly.
 */
package com.zendalia.android.view.fragments;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zendalia.android.utility.UiUtils;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Image-load target for the ImageView given to the constructor. The drawable it builds is put on
 * designerImage.
 */
@EvdezoInclude
class ImageLoadCallback extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    final ProductDetailFragment fragment;

    ImageLoadCallback(ProductDetailFragment fragment, ImageView vImageView) {
        super(vImageView);
        this.fragment = fragment;
    }

    @Override
    protected void setResource(Bitmap resource) {
        Patch patch = EvdezoCrashReporter.getPatch(ImageLoadCallback.class, "a", Bitmap.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{resource}).toPatchJoinPoint());
        } else if (this.fragment.getActivity() != null) {
            android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(this.fragment.getActivity().getResources(), resource);
            // setCircular(true) sets the corner radius to half the bitmap's shorter side,
            // replacing the 40 dp value. For example, a 200x120 bitmap gets a radius of 60.
            drawable.setCornerRadius((int) UiUtils.dpToPx(this.fragment.getContext(), 40.0f));
            drawable.setCircular(true);
            this.fragment.designerImage.setImageDrawable(drawable);
        }
    }
}
