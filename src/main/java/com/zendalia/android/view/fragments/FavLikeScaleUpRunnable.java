/*
 * First step of the like animation, which FavClickListener posts 100 ms after the tap. It grows
 * favButton on both axes with the fragment's overshootInterpolator. withLayer has the animator use
 * a hardware layer for the view while the animation runs.
 */
package com.zendalia.android.view.fragments;

import android.support.v4.view.ViewCompat;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class FavLikeScaleUpRunnable implements Runnable {
    final FavClickListener listener;

    FavLikeScaleUpRunnable(FavClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(FavLikeScaleUpRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // Both chains act on the icon favButton and pass 1.2f and 300. The step at 300 ms
        // passes 1.0f.
        ViewCompat.animate(this.listener.fragment.favButton).scaleX(1.2f).withLayer().setDuration(300).setInterpolator(this.listener.fragment.overshootInterpolator).start();
        // X and Y are separate animate() calls with equal values, so the icon scales uniformly;
        // changing one without the other would stretch it.
        ViewCompat.animate(this.listener.fragment.favButton).scaleY(1.2f).withLayer().setDuration(300).setInterpolator(this.listener.fragment.overshootInterpolator).start();
    }
}
