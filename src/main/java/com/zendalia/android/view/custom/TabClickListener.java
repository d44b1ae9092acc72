/*
 * Switches a SlidingTabLayout's ViewPager to the page of the clicked tab, finding the tab's index
 * by identity among the tab strip's children. A click on a view that is not a direct child of the
 * strip changes nothing. When the crash reporter returns a patch for onClick, the patch runs
 * instead.
 */
package com.zendalia.android.view.custom;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class TabClickListener implements View.OnClickListener {
    final SlidingTabLayout layout;

    TabClickListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(TabClickListener.class, "onClick", android.view.View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[] {v}).toPatchJoinPoint());
        } else {
            for (int i = 0; i < layout.getTabStrip().getChildCount(); i++) {
                if (v == layout.getTabStrip().getChildAt(i)) {
                    // The index of the matching child becomes the page index, so tabs and pages
                    // must be in the same order.
                    layout.getViewPager().setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
