/*
 * Receives Glide's bitmap load for one slide image and shows it with rounded corners.
 * onLoadStarted puts Glide's placeholder on the image view. onResourceReady hands the bitmap to
 * displayBitmap, which lets the base class set it and then posts a RoundedCornerRunnable 50 ms
 * later. That runnable swaps in a rounded, bordered copy and fades the view in. Each callback
 * first looks up an Evdezo patch and runs it instead of its own body when one exists.
 */
package com.zendalia.android.view.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RoundedBitmapTarget extends BitmapImageViewTarget {
    final SlideImageAdapter adapter;
    /**
     * The view that receives the rounded copy. SlideImageAdapter passes the same ImageView here as
     * the Glide target view.
     */
    final ImageView imageView;

    RoundedBitmapTarget(SlideImageAdapter slideImageAdapter, ImageView view, ImageView imageview) {
        super(view);
        adapter = slideImageAdapter;
        imageView = imageview;
    }

    @Override
    public void onResourceReady(Bitmap obj1, GlideAnimation<? super Bitmap> animation) {
        // The key uses the name "a" with Object and GlideAnimation parameter types. This keeps the
        // lookup apart from displayBitmap's, which is keyed "a" with Bitmap.
        Patch patch = EvdezoCrashReporter.getPatch(RoundedBitmapTarget.class, "a", Object.class, GlideAnimation.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{obj1, animation})
                    .toPatchJoinPoint());
        } else {
            displayBitmap((Bitmap) obj1, animation);
        }
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        Patch patch = EvdezoCrashReporter.getPatch(RoundedBitmapTarget.class, "c", Drawable.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{drawable})
                    .toPatchJoinPoint());
        } else {
            super.onLoadStarted(drawable);
            imageView.setImageDrawable(drawable);
        }
    }

    public void displayBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        Patch patch = EvdezoCrashReporter.getPatch(RoundedBitmapTarget.class, "a", Bitmap.class, GlideAnimation.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{bitmap, animation})
                    .toPatchJoinPoint());
        } else {
            // The base class shows the raw bitmap first. The Handler is bound to the calling
            // thread's Looper, and the 50 ms delay runs the rounding after this callback has
            // returned.
            super.onResourceReady(bitmap, animation);
            (new Handler()).postDelayed(new RoundedCornerRunnable(this, bitmap), 50L);
        }
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        Patch patch = EvdezoCrashReporter.getPatch(RoundedBitmapTarget.class, "a", Exception.class, Drawable.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{exception, drawable})
                    .toPatchJoinPoint());
        } else {
            // No RoundedCornerRunnable is posted on failure, so the rounding and the fade to full
            // alpha do not run.
            super.onLoadFailed(exception, drawable);
        }
    }
}
