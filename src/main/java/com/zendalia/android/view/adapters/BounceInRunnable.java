/*
 * Shrinks one cart row's wishlist icon back to scale 1.0 over 200 ms with the adapter's overshoot
 * interpolator. WishlistToggleListener posts it 300 ms after a favorite tap, ending the bounce
 * that BounceOutRunnable starts.
 */
package com.zendalia.android.view.adapters;

import android.support.v4.view.ViewCompat;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class BounceInRunnable implements Runnable {
    final WishlistToggleListener owner;

    BounceInRunnable(WishlistToggleListener owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        // When a patch is registered for this class under "run", it runs instead of the animation.
        Patch patch = EvdezoCrashReporter.getPatch(BounceInRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else {
            // X and Y use separate calls with the same duration and interpolator, so the icon
            // scales evenly; withLayer draws the view in a hardware layer while it animates.
            ViewCompat.animate(owner.holder.favoriteImage).scaleX(1.0f).withLayer().setDuration(200).setInterpolator(owner.adapter.interpolator).start();
            ViewCompat.animate(owner.holder.favoriteImage).scaleY(1.0f).withLayer().setDuration(200).setInterpolator(owner.adapter.interpolator).start();
        }
    }
}
