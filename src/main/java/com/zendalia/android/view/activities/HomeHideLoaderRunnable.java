/*
 * Hides the home screen's loader when run, typically after being posted. It first asks the crash
 * reporter for a patch of run and applies it if one is returned; otherwise it calls
 * HomeActivity.showLoader with false on the activity it was given.
 */
package com.zendalia.android.view.activities;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Runnable that calls showLoader with false on the HomeActivity it holds.
 */
@EvdezoInclude
class HomeHideLoaderRunnable implements Runnable {
    /**
     * Set once in the constructor and read on every run, so one instance always targets the same
     * activity.
     */
    final HomeActivity activity;

    HomeHideLoaderRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // A returned patch runs instead of the showLoader call.
        Patch patch = EvdezoCrashReporter.getPatch(HomeHideLoaderRunnable.class,"run", null);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{})
                    .toPatchJoinPoint());
        }
        else{HomeActivity.showLoader(this.activity, false);

        }
    }
}
