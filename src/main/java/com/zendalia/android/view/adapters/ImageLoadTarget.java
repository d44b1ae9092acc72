/*
 * Glide bitmap target for one ProductImageAdapter page. It shows the placeholder while loading and
 * hides the page's progress bar once the load ends, whether it succeeds or fails. On success it
 * hands the bitmap to a BitmapShowRunnable posted 200 ms later. The superclass receives the view
 * argument, while the extra fields keep the ImageView and ProgressBar that this class changes
 * itself; the adapter passes the same ImageView for both. Each callback first looks up a patch
 * from EvdezoCrashReporter and skips its own body when one is returned.
 */
package com.zendalia.android.view.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ImageLoadTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    final ImageView imageView;
    final ProgressBar progressBar;
    final ProductImageAdapter adapter;

    public ImageLoadTarget(ProductImageAdapter adapter, ImageView view, ImageView imageView, ProgressBar progressBar) {
        super(view);
        this.adapter = adapter;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadStarted(final Drawable errorDrawable) {
        // a hotfix patch delivered by Evdezo replaces the method body when present
        Patch patch = EvdezoCrashReporter.getPatch(ImageLoadTarget.class, "c", Drawable.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{errorDrawable})
                    .toPatchJoinPoint());
            return;
        }
        // The superclass runs first, then the drawable argument is put on imageView, where it
        // stays until BitmapShowRunnable clears it.
        super.onLoadStarted(errorDrawable);
        this.imageView.setImageDrawable(errorDrawable);
    }


    @Override
    public void onResourceReady(final Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> d_2) {
        Patch patch = EvdezoCrashReporter.getPatch(ImageLoadTarget.class, "a", Bitmap.class, com.bumptech.glide.request.animation.GlideAnimation.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{resource, d_2})
                    .toPatchJoinPoint());
            return;
        }
        // With the adapter's setup the view is still at alpha 0 at this point, so the bitmap
        // handled here does not show until the delayed runnable fades the view in.
        super.onResourceReady(resource, d_2);
        progressBar.setVisibility(View.INVISIBLE);
        // new Handler() binds to the Looper of the thread calling this method, so
        // BitmapShowRunnable runs on that same thread; the handler is not stored, so nothing here
        // removes the posted runnable.
        final Handler handler = new Handler();
        final int delay = 200; //milliseconds

        handler.postDelayed(new BitmapShowRunnable(ImageLoadTarget.this,resource), delay);
    }
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        Patch patch = EvdezoCrashReporter.getPatch(ImageLoadTarget.class, "a", Exception.class, Drawable.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{e, errorDrawable})
                    .toPatchJoinPoint());
            return;
        }
        // On failure only the progress bar changes here, and the image view stays at the alpha 0
        // that instantiateItem gave it.
        super.onLoadFailed(e, errorDrawable);
        progressBar.setVisibility(View.INVISIBLE);
    }
}
