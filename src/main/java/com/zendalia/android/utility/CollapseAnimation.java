/*
 * Shrinks a view's layout height linearly from targetHeight toward zero, requesting a layout on
 * each frame, and hides the view with GONE on the final frame. Both overridden methods first ask
 * EvdezoCrashReporter.getPatch for a replacement and run it instead of the body when one exists.
 */
package com.zendalia.android.utility;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Animation that collapse expanded view from its full height
 */
@EvdezoInclude
final class CollapseAnimation extends Animation {
    /**
     * Pixel height at interpolatedTime 0; slideUp passes the view's current measured height.
     */
    final int targetHeight;
    final View view;

    CollapseAnimation(View v, int targetHeight) {
        this.view = v;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Patch patch = EvdezoCrashReporter.getPatch(CollapseAnimation.class, "applyTransformation", new Class[] {Float.TYPE, Transformation.class});
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {new Float(interpolatedTime), t}).toPatchJoinPoint());
        } else if (interpolatedTime == 1) {
            // The last frame hides the view instead of setting height 0, so its layout params keep
            // the last height written.
            view.setVisibility(View.GONE);
        } else {
            // Example: targetHeight 300 at interpolatedTime 0.25 gives 300 - 75 = 225 pixels.
            view.getLayoutParams().height = targetHeight - (int) (targetHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        Patch patch = EvdezoCrashReporter.getPatch(CollapseAnimation.class, "willChangeBounds", null);
        if (patch != null) {
            return Conversions.booleanValue(patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint()));
        }
        return true;
    }
}
