/*
 * Runs two seconds after LaunchFragment creates its view and sends the user to LOGIN when no
 * USER_ID is stored, and to HOME otherwise.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.utility.PreferenceStore;

@EvdezoInclude
class NavigateRunnable implements Runnable {
    final LaunchFragment owner;

    NavigateRunnable(LaunchFragment launchFragment) {
        this.owner = launchFragment;
    }

    public void run() {
        Patch patch_debug = EvdezoCrashReporter.getPatch(NavigateRunnable.class, "run", null);
        if (patch_debug != null) {
            patch_debug.apply(new PatchJoinPointBuilder().setClassOfMethod(patch_debug.getClassForPatch()).setMethod(patch_debug.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else if (this.owner.navigator != null && this.owner.getActivity() != null) {
            // Reached only when there is no patch, a navigator has been set and the fragment still
            // has an activity; only a null USER_ID leads to LOGIN.
            if (PreferenceStore.getInstance().getString("USER_ID") == null) {
                this.owner.navigator.navigateTo(Screen.LOGIN);
            } else {
                this.owner.navigator.navigateTo(Screen.HOME);
            }
        }
    }
}
