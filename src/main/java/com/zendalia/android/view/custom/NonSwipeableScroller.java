/*
 * Provides a decelerating Scroller that makes every smooth scroll started through startScroll last
 * 300 ms, whatever duration the caller passes; a caller asking for 600 ms or 50 ms still gets 300.
 * The pager passed to the constructor is stored in a field. When the crash reporter returns a
 * patch for startScroll, the patch runs with this scroller and all five arguments instead of the
 * fixed-duration call.
 */
package com.zendalia.android.view.custom;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

//specifies the speed for smooth scroll
@EvdezoInclude
public class NonSwipeableScroller extends Scroller {
    final NonSwipeableViewPager pager;

    public NonSwipeableScroller(NonSwipeableViewPager pager, Context context) {
        // DecelerateInterpolator makes each scroll start fast and slow down as it nears its target
        // offset.
        super(context, new DecelerateInterpolator());
        this.pager = pager;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        Patch patch = EvdezoCrashReporter.getPatch(NonSwipeableScroller.class, "startScroll", java.lang.Integer.TYPE, java.lang.Integer.TYPE, java.lang.Integer.TYPE, java.lang.Integer.TYPE, java.lang.Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[] {Integer.valueOf(startX), Integer.valueOf(startY), Integer.valueOf(dx), Integer.valueOf(dy), Integer.valueOf(duration)}).toPatchJoinPoint());
        } else {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, 300);
        }
    }
}
