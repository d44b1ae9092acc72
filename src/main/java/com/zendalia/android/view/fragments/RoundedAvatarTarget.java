/*
 * A Glide target that turns the loaded bitmap into a circular drawable and places it in
 * MoreFragment's avatarView.
 */
package com.zendalia.android.view.fragments;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zendalia.android.utility.UiUtils;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class RoundedAvatarTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {

    final MoreFragment fragment;

    RoundedAvatarTarget(MoreFragment fragment, ImageView imageView) {
        super(imageView);
        this.fragment = fragment;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable =
                android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(fragment.getActivity().getResources(), bitmap);
        // The 48 dp radius is converted to pixels and cast to int.
        circularBitmapDrawable.setCornerRadius((int) UiUtils.dpToPx(fragment.getContext(), 48.0F));
        circularBitmapDrawable.setCircular(true);
        // Writes to the fragment's avatarView, which is the same view MoreFragment passed to the
        // constructor.
        fragment.avatarView.setImageDrawable(circularBitmapDrawable);
    }
}
