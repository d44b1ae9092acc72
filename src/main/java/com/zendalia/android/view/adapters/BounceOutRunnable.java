/*
 * Grows one cart row's wishlist icon to 1.2 times its size over 300 ms. WishlistToggleListener
 * posts it 100 ms after a favorite tap, and BounceInRunnable then shrinks the icon back to 1.0.
 */
package com.zendalia.android.view.adapters;

import android.support.v4.view.ViewCompat;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class BounceOutRunnable implements Runnable {
    final WishlistToggleListener owner;

    BounceOutRunnable(WishlistToggleListener owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        // When a patch is registered for this class under "run", it runs instead of the animation.
        Patch patch = EvdezoCrashReporter.getPatch(BounceOutRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else {
            // Because BounceInRunnable is posted at 300 ms, the shrink begins 200 ms into this 300
            // ms grow.
            ViewCompat.animate(owner.holder.favoriteImage).scaleX(1.2f).withLayer().setDuration(300).setInterpolator(owner.adapter.interpolator).start();
            ViewCompat.animate(owner.holder.favoriteImage).scaleY(1.2f).withLayer().setDuration(300).setInterpolator(owner.adapter.interpolator).start();
        }
    }
}
