/*
 * Grows a view's layout height linearly from zero toward targetHeight, requesting a layout on each
 * frame. On the final frame it switches the height to WRAP_CONTENT so the view sizes to its
 * content. Each overridden method defers to an EvdezoCrashReporter patch when one exists.
 */
package com.zendalia.android.utility;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Animation that expands collapsed view to its full size
 */
@EvdezoInclude
final class ExpandAnimation extends Animation {
    /**
     * Pixel height approached before the last frame; slideDown passes the height measured at the
     * parent's width.
     */
    final int targetHeight;
    final View view;

    ExpandAnimation(View v, int targetHeight) {
        this.view = v;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Patch patch = EvdezoCrashReporter.getPatch(ExpandAnimation.class, "applyTransformation", new Class[] {Float.TYPE, Transformation.class});
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {new Float(interpolatedTime), t}).toPatchJoinPoint());
            return;
        }
        int newHeight;
        if (interpolatedTime == 1) {
            newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Example: targetHeight 300 at interpolatedTime 0.5 gives 150; at 0 the height is 0.
            newHeight = (int) (targetHeight * interpolatedTime);
        }
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        Patch patch = EvdezoCrashReporter.getPatch(ExpandAnimation.class, "willChangeBounds", null);
        if (patch != null) {
            return Conversions.booleanValue(patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint()));
        }
        // Returning true tells the Animation framework that this animation changes the view's
        // bounds.
        return true;
    }
}
