/*
 * First step of the favorite animation. FavoriteClickListener posts it 100 ms after a favorite
 * tap, and it grows the heart icon to 1.2 times its size on both axes over 300 ms, reading the
 * icon from the listener's holder.
 */
package com.zendalia.android.view.adapters;

import android.support.v4.view.ViewCompat;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class FavoriteScaleUpRunnable implements Runnable {
    final FavoriteClickListener owner;

    FavoriteScaleUpRunnable(FavoriteClickListener this$0) {
        super();
        this.owner = this$0;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(FavoriteScaleUpRunnable.class, "run", null);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else {
            // The adapter's OvershootInterpolator carries the scale slightly past 1.2 before it
            // settles, and FavoriteScaleDownRunnable later brings it back to 1.0.
            ViewCompat.animate(this.owner.holder.favoriteImage).scaleX(1.2F).withLayer().setDuration(300L).setInterpolator(this.owner.adapter.interpolator).start();
            ViewCompat.animate(this.owner.holder.favoriteImage).scaleY(1.2F).withLayer().setDuration(300L).setInterpolator(this.owner.adapter.interpolator).start();
        }
    }
}
