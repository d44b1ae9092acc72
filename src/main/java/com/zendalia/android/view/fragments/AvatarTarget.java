/*
 * Glide target that takes the loaded avatar bitmap for MyAccountFragment and shows it as a
 * circular drawable in the fragment's avatarView, unless a Evdezo patch handles the bitmap
 * instead. Overriding setResource replaces the target's default step of putting the raw bitmap
 * into the view.
 */
package com.zendalia.android.view.fragments;

import android.graphics.Bitmap;
import android.widget.ImageView;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.utility.UiUtils;

@EvdezoInclude
class AvatarTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    final MyAccountFragment fragment;

    AvatarTarget(MyAccountFragment myAccountFragment, ImageView view) {
        super(view);
        this.fragment = myAccountFragment;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // If a Evdezo patch exists for this method, it handles the bitmap instead.
        Patch patch = EvdezoCrashReporter.getPatch(AvatarTarget.class, "a", new Class[]{Bitmap.class});
        // The patch is looked up under the key "a" with one Bitmap parameter, not under the Java
        // method name.
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{resource}).toPatchJoinPoint());
            return;
        }
        // getActivity() is null once the fragment is detached, which can happen before a slow load
        // ends; the check then skips the drawable rather than calling getResources() on null.
        if (this.fragment.getActivity() != null) {
            android.support.v4.graphics.drawable.RoundedBitmapDrawable mDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(this.fragment.getActivity().getResources(), resource);
            mDrawable.setCornerRadius((int) UiUtils.dpToPx(this.fragment.getContext(), 40.0f));
            mDrawable.setCircular(true);
            this.fragment.avatarView.setImageDrawable(mDrawable);
        }
    }
}
