/*
 * Relays every scroll event of a RecyclerView to a RecyclerViewFastScroller by asking it to update
 * its scroller position. When the crash reporter returns a patch for the handler, that patch runs
 * with this listener and the scroll arguments in place of the built-in update.
 */
package com.zendalia.android.view.custom;

import android.support.v7.widget.RecyclerView;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class FastScrollerScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Set once in the constructor and dereferenced without a check on each scroll, so it must be
     * non-null before the first scroll event.
     */
    final RecyclerViewFastScroller fastScroller;

    FastScrollerScrollListener(RecyclerViewFastScroller fastScroller) {
        this.fastScroller = fastScroller;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        Patch patch = EvdezoCrashReporter.getPatch(FastScrollerScrollListener.class, "a", android.support.v7.widget.RecyclerView.class, java.lang.Integer.TYPE, java.lang.Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[] {rv, Integer.valueOf(dx), Integer.valueOf(dy)}).toPatchJoinPoint());
        } else {
            fastScroller.updateScrollerPosition();
        }
    }
}
