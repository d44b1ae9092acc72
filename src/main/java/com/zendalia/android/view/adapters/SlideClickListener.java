/*
 * Reports a tap on one slide image to the slide adapter's count listener. It passes the slide's
 * position, captured when the page was instantiated, and a registered Evdezo patch replaces this
 * behaviour when present.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class SlideClickListener implements View.OnClickListener {
    final SlideImageAdapter adapter;
    /**
     * Fixed at construction, so the listener on page 2 always reports onCountChanged(2). With a
     * null listener the tap does nothing.
     */
    final int position;

    SlideClickListener(SlideImageAdapter slideImageAdapter, int i) {
        adapter = slideImageAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(SlideClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
        } else if (SlideImageAdapter.getListener(adapter) != null)
            SlideImageAdapter.getListener(adapter).onCountChanged(position);
    }
}
