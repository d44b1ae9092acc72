/*
 * Touch listener for the home drawer that, unless a patch decides otherwise, consumes every touch
 * it receives, so events stop at the view it is attached to.
 */
package com.zendalia.android.view.fragments;

import android.view.MotionEvent;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class DrawerTouchListener implements View.OnTouchListener {

    final FragmentHomeDrawer drawer;

    DrawerTouchListener(FragmentHomeDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A delivered hot patch runs in place of this method's body
        Patch patch = EvdezoCrashReporter.getPatch(DrawerTouchListener.class, "onTouch", View.class, MotionEvent.class);
        if (patch != null) {
            // The patch's result is converted to the boolean this method must return.
            return Conversions.booleanValue(patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{view, motionEvent}).toPatchJoinPoint()));
        }
        // Returning true marks the event as handled, so the view's own touch handling is skipped
        // and the rest of the gesture is delivered here.
        return true;
    }
}
