/*
 * Second step of the unlike animation, posted 300 ms after the tap. It scales favButton back to
 * 1.0 on both axes over 200 ms and sets the ic_favorite icon, which FavClickListener left
 * unchanged on the unlike path.
 */
package com.zendalia.android.view.fragments;

import android.support.v4.view.ViewCompat;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class FavUnlikeScaleDownRunnable implements Runnable {
    final FavClickListener listener;

    FavUnlikeScaleDownRunnable(FavClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(FavUnlikeScaleDownRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        ViewCompat.animate(this.listener.fragment.favButton).scaleX(1.0f).withLayer().setDuration(200).setInterpolator(this.listener.fragment.overshootInterpolator).start();
        ViewCompat.animate(this.listener.fragment.favButton).scaleY(1.0f).withLayer().setDuration(200).setInterpolator(this.listener.fragment.overshootInterpolator).start();
        // The icon changes when this step starts, not when the 200 ms animation ends. A non-null
        // patch skips both the scaling and the icon change, so the previous icon stays.
        this.listener.fragment.favButton.setImageResource(R.drawable.ic_favorite);
    }
}
