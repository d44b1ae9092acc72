/*
 * Animation step that FavoriteClickListener posts 100 ms after an unfavorite tap. It grows the
 * heart icon to 1.2 times its size on both axes over 300 ms, with the same settings as the
 * favorite grow step.
 */
package com.zendalia.android.view.adapters;

import android.support.v4.view.ViewCompat;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class UnfavoriteScaleUpRunnable implements Runnable {
    final FavoriteClickListener owner;

    UnfavoriteScaleUpRunnable(FavoriteClickListener this$0) {
        super();
        this.owner = this$0;
    }

    @Override
    public void run() {
        // A registered replacement patch runs instead of the animation.
        Patch patch = EvdezoCrashReporter.getPatch(UnfavoriteScaleUpRunnable.class, "run", null);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else {
            // For an unfavorite tap, the other step posted is FavoriteAnimator, at 300 ms.
            ViewCompat.animate(this.owner.holder.favoriteImage).scaleX(1.2F).withLayer().setDuration(300L).setInterpolator(this.owner.adapter.interpolator).start();
            ViewCompat.animate(this.owner.holder.favoriteImage).scaleY(1.2F).withLayer().setDuration(300L).setInterpolator(this.owner.adapter.interpolator).start();
        }
    }
}
