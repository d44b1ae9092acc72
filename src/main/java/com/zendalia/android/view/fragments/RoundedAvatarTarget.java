package com.zendalia.android.view.fragments;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zendalia.android.utility.UiUtils;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Places the loaded bitmap in the fragment's avatarView as a rounded drawable.
 */
@EvdezoInclude
class RoundedAvatarTarget extends com.b.a.h.b.b_2 {

    final MoreFragment fragment;

    RoundedAvatarTarget(MoreFragment fragment, ImageView imageView) {
        super(imageView);
        this.fragment = fragment;
    }

    @Override
    protected void a(Bitmap bitmap) {
        // The fragment must still be attached when the bitmap arrives, because its activity's
        // resources are read here.
        android.support.v4.c.a.ac circularBitmapDrawable =
                android.support.v4.c.a.ae.a(fragment.getActivity().getResources(), bitmap);
        // The cast truncates the converted 48 dp size to whole pixels.
        circularBitmapDrawable.a((int) UiUtils.dpToPx(fragment.getContext(), 48.0F));
        circularBitmapDrawable.a(true);
        fragment.avatarView.setImageDrawable(circularBitmapDrawable);
    }
}
