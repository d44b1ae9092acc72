/*
 * Starts the horizontal half of the launch image zoom, scaling it to 1.13 over 15 seconds with the
 * fragment's shared overshoot interpolator, unless a patch replaces run.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ScaleXRunnable implements Runnable {
    final LaunchFragment owner;

    ScaleXRunnable(LaunchFragment launchFragment) {
        this.owner = launchFragment;
    }

    public void run() {
        Patch patch_debug = EvdezoCrashReporter.getPatch(ScaleXRunnable.class, "run", null);
        if (patch_debug != null) {
            patch_debug.apply(new PatchJoinPointBuilder().setClassOfMethod(patch_debug.getClassForPatch()).setMethod(patch_debug.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // withLayer renders the view in a hardware layer while it animates; launchImage must
        // already be set, which onCreateView does before posting this.
        android.support.v4.view.ViewCompat.animate(this.owner.launchImage).scaleX((float) 1.13).withLayer().setDuration(15000L).setInterpolator(this.owner.overshootInterpolator).start();
    }
}
