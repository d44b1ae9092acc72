/*
 * Second step of the favorite animation. FavoriteClickListener posts it 300 ms after a favorite
 * tap, and it returns the heart icon to normal size on both axes over 200 ms.
 */
package com.zendalia.android.view.adapters;

import android.support.v4.view.ViewCompat;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class FavoriteScaleDownRunnable implements Runnable {
    final FavoriteClickListener owner;

    FavoriteScaleDownRunnable(FavoriteClickListener this$0) {
        super();
        this.owner = this$0;
    }

    @Override
    public void run() {
        // A registered replacement patch runs instead. run takes no arguments, so the type list is
        // null and the argument array is empty.
        Patch patch = EvdezoCrashReporter.getPatch(FavoriteScaleDownRunnable.class, "run", null);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else {
            // X and Y are animated by separate calls with the same settings, and withLayer renders
            // the view in a hardware layer while it animates.
            ViewCompat.animate(this.owner.holder.favoriteImage).scaleX(1.0F).withLayer().setDuration(200L).setInterpolator(this.owner.adapter.interpolator).start();
            ViewCompat.animate(this.owner.holder.favoriteImage).scaleY(1.0F).withLayer().setDuration(200L).setInterpolator(this.owner.adapter.interpolator).start();
        }
    }
}
