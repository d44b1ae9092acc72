/*
 * Finishes hiding a RecyclerViewFastScroller's bar when an animation stops. Whether the animation
 * ends or is cancelled, the bar is made INVISIBLE and the scroller's current animator is set to
 * null. Each handler first asks the crash reporter for a patch, and if one is returned it applies
 * the patch with this listener and the animator instead of the built-in steps.
 */
package com.zendalia.android.view.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class HideAnimatorListener extends AnimatorListenerAdapter {
    final RecyclerViewFastScroller scroller;

    HideAnimatorListener(RecyclerViewFastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Patch patch = EvdezoCrashReporter.getPatch(HideAnimatorListener.class, "onAnimationEnd", android.animation.Animator.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[] {animation}).toPatchJoinPoint());
        } else {
            super.onAnimationEnd(animation);

            // INVISIBLE rather than GONE keeps the bar's layout space, so hiding it does not
            // change the parent's layout.
            scroller.getBar().setVisibility(View.INVISIBLE);
            scroller.setCurrentAnimator(null);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Patch patch = EvdezoCrashReporter.getPatch(HideAnimatorListener.class, "onAnimationCancel", android.animation.Animator.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[] {animation}).toPatchJoinPoint());
        } else {
            // Android's Animator.cancel also calls onAnimationEnd after this, so these steps run
            // twice on a cancel; both are idempotent, so the end state is the same.
            super.onAnimationCancel(animation);

            scroller.getBar().setVisibility(View.INVISIBLE);
            scroller.setCurrentAnimator(null);
        }
    }
}
