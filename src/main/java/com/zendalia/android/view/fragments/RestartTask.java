/*
 * Restarts the app after a country is confirmed: it dismisses the picker dialog, starts the
 * package's launch activity and finishes the current one.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RestartTask implements Runnable {
    final RestartClickListener clickListener;

    RestartTask(RestartClickListener restartClickListener) {
        this.clickListener = restartClickListener;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(RestartTask.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        clickListener.resultFragment.getDialog().dismiss();
        // Builds the launcher intent for this app's own package name.
        Intent launchIntentForPackage = this.clickListener.resultFragment.getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(this.clickListener.resultFragment.getActivity().getBaseContext().getPackageName());
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing instance of
        // the launch activity are closed.
        launchIntentForPackage.addFlags(67108864);
        this.clickListener.resultFragment.startActivity(launchIntentForPackage);
        // Finishing after startActivity removes the current activity, so the user lands on the
        // newly started launch activity.
        this.clickListener.resultFragment.getActivity().finish();
    }
}
