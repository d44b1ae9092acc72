/*
 * Restores one cart row's wishlist icon to normal scale and switches it to ic_favorite.
 * WishlistToggleListener posts it 300 ms after an unfavorite tap, after BounceOutDelayedRunnable
 * has started the grow.
 */
package com.zendalia.android.view.adapters;

import android.support.v4.view.ViewCompat;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Second half of the unfavoriting bounce. It shows the empty icon as it returns to 1.0f over
 * 200 ms.
 */
@EvdezoInclude
class BounceInFavoriteRunnable implements Runnable {
    /**
     * Gives access to the row's holder and to the adapter's shared interpolator.
     */
    final WishlistToggleListener owner;

    BounceInFavoriteRunnable(WishlistToggleListener owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        // A patch registered for this class under "run" replaces the whole body; this lookup
        // passes null where other lookups pass parameter types.
        Patch patch = EvdezoCrashReporter.getPatch(BounceInFavoriteRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else {
            ViewCompat.animate(owner.holder.favoriteImage).scaleX(1.0f).withLayer().setDuration(200).setInterpolator(owner.adapter.interpolator).start();
            ViewCompat.animate(owner.holder.favoriteImage).scaleY(1.0f).withLayer().setDuration(200).setInterpolator(owner.adapter.interpolator).start();
            // The icon changes here rather than in the click handler, so the filled icon stays
            // visible through the grow phase.
            owner.holder.favoriteImage.setImageResource(R.drawable.ic_favorite);
        }
    }
}
