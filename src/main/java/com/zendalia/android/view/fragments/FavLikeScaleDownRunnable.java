/*
 * Second step of the like animation, which FavClickListener posts 300 ms after the tap. It
 * animates favButton's X and Y scale back to 1.0 over 200 ms with the fragment's
 * overshootInterpolator, then fires the explosion effect.
 */
package com.zendalia.android.view.fragments;

import android.support.v4.view.ViewCompat;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class FavLikeScaleDownRunnable implements Runnable {
    final FavClickListener listener;

    FavLikeScaleDownRunnable(FavClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(FavLikeScaleDownRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // This starts at 300 ms. The scale-up began at 100 ms with a 300 ms duration and would run
        // until 400 ms, so the two animations overlap for that stretch.
        ViewCompat.animate(this.listener.fragment.favButton).scaleX(1.0f).withLayer().setDuration(200).setInterpolator(this.listener.fragment.overshootInterpolator).start();
        ViewCompat.animate(this.listener.fragment.favButton).scaleY(1.0f).withLayer().setDuration(200).setInterpolator(this.listener.fragment.overshootInterpolator).start();
        // Only the like path bursts R.id.imgfavAnim through getExplosionView, found in the view held by
        // getRootView. The unlike path has no such step.
        ProductDetailFragment.getExplosionView(this.listener.fragment).explode(ProductDetailFragment.getRootView(this.listener.fragment).findViewById(R.id.imgfavAnim));
    }
}
