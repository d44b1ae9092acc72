/*
 * First step of the unlike animation, which FavClickListener posts 100 ms after the tap. It grows
 * favButton to 1.2 times its size on X and Y over 300 ms with overshootInterpolator. These are the
 * same values as the like path; the two paths differ only in their scale-down step.
 */
package com.zendalia.android.view.fragments;

import android.support.v4.view.ViewCompat;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class FavUnlikeScaleUpRunnable implements Runnable {
    final FavClickListener listener;

    FavUnlikeScaleUpRunnable(FavClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(FavUnlikeScaleUpRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else {
            // These calls sit in the else branch, so they run only when getPatch returns null.
            ViewCompat.animate(this.listener.fragment.favButton).scaleX(1.2f).withLayer().setDuration(300).setInterpolator(this.listener.fragment.overshootInterpolator).start();
            ViewCompat.animate(this.listener.fragment.favButton).scaleY(1.2f).withLayer().setDuration(300).setInterpolator(this.listener.fragment.overshootInterpolator).start();
        }
    }
}
