/*
 * Runnable that refreshes the drawer list by calling notifyDataSetChanged on the adapter reached
 * through its owner, unless a registered patch takes over run.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class HomeDrawerRunnable implements Runnable {
    final DrawerResponseHandler owner;

    HomeDrawerRunnable(DrawerResponseHandler drawerResponseHandler) {
        this.owner = drawerResponseHandler;
    }

    public void run() {
        // The lookup key is this class, the name "run" and no parameter types; a non-null patch
        // runs in place of the body, which then returns.
        Patch patch_debug = EvdezoCrashReporter.getPatch(HomeDrawerRunnable.class, "run", null);
        if (patch_debug != null) {
            patch_debug.apply(new PatchJoinPointBuilder().setClassOfMethod(patch_debug.getClassForPatch()).setMethod(patch_debug.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        this.owner.drawer.adapter.notifyDataSetChanged();
    }
}
