/*
 * Keeps a SlidingTabLayout's tab strip in step with its ViewPager: onPageScrolled moves the
 * strip's indicator by the fraction scrolled and passes the matching pixel offset to
 * layout.scrollToTab, and onPageSelected marks the chosen tab selected. scrollState holds the
 * pager's last reported scroll state, so onPageSelected can tell whether scroll callbacks are
 * already moving the indicator. Each event is then forwarded to the layout's own page change
 * listener, if one is set, and any handler yields to a crash reporter patch when one exists.
 */
package com.zendalia.android.view.custom;

import android.support.v4.view.ViewPager;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
 class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Last state passed to onPageScrollStateChanged; it starts at 0, the idle state, until the
     * pager reports otherwise.
     */
    private int scrollState;
    final SlidingTabLayout layout;
    PageChangeListener(SlidingTabLayout layout) {

        this.layout = layout;
    }
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Patch patch = EvdezoCrashReporter.getPatch(PageChangeListener.class, "a", java.lang.Integer.TYPE, java.lang.Float.TYPE, java.lang.Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[] {Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)}).toPatchJoinPoint());
        } else {
            int tabStripChildCount = layout.getTabStrip().getChildCount();
            // Positions outside the strip's children are ignored, which also covers an empty
            // strip, so the child lookups below stay in range.
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }
            layout.getTabStrip().a(position, positionOffset);
            View selectedTitle = layout.getTabStrip().getChildAt(position);
            // Pixel offset into the current tab: a positionOffset of 0.5 on a tab 120 px wide
            // gives 60, and the cast truncates any fraction.
            int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            layout.scrollToTab(position, extraOffset);
            if (layout.getViewPagerPageChangeListener() != null) {
                layout.getViewPagerPageChangeListener().onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
        Patch patch = EvdezoCrashReporter.getPatch(PageChangeListener.class, "b", java.lang.Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[] {Integer.valueOf(state)}).toPatchJoinPoint());
        } else {
            scrollState = state;

            if (layout.getViewPagerPageChangeListener() != null) {
                layout.getViewPagerPageChangeListener().onPageScrollStateChanged(state);
            }
        }
	}

	@Override
	public void onPageSelected(final int position) {
        Patch patch = EvdezoCrashReporter.getPatch(PageChangeListener.class, "a", java.lang.Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[] {Integer.valueOf(position)}).toPatchJoinPoint());
        } else {
            // 0 is the idle scroll state
            if (scrollState == 0) {
                // Only when the pager is idle is the indicator snapped to the new tab with no
                // offset; while dragging or settling, onPageScrolled is already moving it, and
                // snapping here would make it jump.
                layout.getTabStrip().a(position, 0f);
                layout.scrollToTab(position, 0);
            }

            // Sets the selected state on the child at position and clears it on every other child,
            // so at most one tab shows as selected.
            for (int i = 0; i < layout.getTabStrip().getChildCount(); i++) {
                layout.getTabStrip().getChildAt(i).setSelected(position == i);
            }
            if (layout.getViewPagerPageChangeListener() != null) {
                layout.getViewPagerPageChangeListener().onPageSelected(position);
            }
        }
	}

}
