/*
 * Vertical counterpart of ScaleXRunnable with the same 1.13 target, 15 second duration and
 * interpolator, but with no patch lookup before animating.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class ScaleYRunnable implements Runnable {
    final LaunchFragment owner;

    ScaleYRunnable(LaunchFragment launchFragment) {
        this.owner = launchFragment;
    }

    public void run() {
        android.support.v4.view.ViewCompat.animate(this.owner.launchImage).scaleY((float) 1.13).withLayer().setDuration(15000L).setInterpolator(this.owner.overshootInterpolator).start();
    }
}
