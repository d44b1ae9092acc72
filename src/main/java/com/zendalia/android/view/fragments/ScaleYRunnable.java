package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class ScaleYRunnable implements Runnable {
    final LaunchFragment owner;

    ScaleYRunnable(LaunchFragment launchFragment) {
        this.owner = launchFragment;
    }

    /**
     * This run never consults a patch, so the chain always executes.
     */
    public void run() {
        android.support.v4.view.cb.r(this.owner.launchImage).e((float) 1.13).d().a(15000L).a(this.owner.overshootInterpolator).c();
    }
}
