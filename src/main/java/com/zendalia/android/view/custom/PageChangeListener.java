package com.zendalia.android.view.custom;

import android.support.v4.view.ea;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Moves the tab strip and selection from page events, then forwards each event to the access$2300
 * listener when that is non-null.
 */
@EvdezoInclude
 class PageChangeListener implements ea {
    /**
     * Last value from b(int); it starts at 0, which a(int) treats as idle.
     */
    private int scrollState;
    final SlidingTabLayout layout;
    PageChangeListener(SlidingTabLayout layout) {

        this.layout = layout;
    }
	
	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
        Patch patch = EvdezoCrashReporter.getPatch(PageChangeListener.class, "a", java.lang.Integer.TYPE, java.lang.Float.TYPE, java.lang.Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[] {Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)}).toPatchJoinPoint());
        } else {
            // An empty strip or an out-of-range position returns early, so the event neither moves
            // the strip nor reaches the access$2300 listener.
            int tabStripChildCount = SlidingTabLayout.access$1800(layout).getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }
            SlidingTabLayout.access$1800(layout).a(position, positionOffset);
            View selectedTitle = SlidingTabLayout.access$1800(layout).getChildAt(position);
            // Offset as a fraction of the title width: 0.25 on a 200px title gives 50px. A null
            // title gives 0.
            int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            SlidingTabLayout.access$2000(layout, position, extraOffset);
            if (SlidingTabLayout.access$2300(layout) != null) {
                SlidingTabLayout.access$2300(layout).a(position, positionOffset,
                        positionOffsetPixels);
            }
        }
	}

	@Override
	public void b(final int state) {
        Patch patch = EvdezoCrashReporter.getPatch(PageChangeListener.class, "b", java.lang.Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[] {Integer.valueOf(state)}).toPatchJoinPoint());
        } else {
            // Stored before forwarding, so a later a(int) sees the current state.
            scrollState = state;

            if (SlidingTabLayout.access$2300(layout) != null) {
                SlidingTabLayout.access$2300(layout).b(state);
            }
        }
	}

	@Override
	public void a(final int position) {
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
                // Only while idle is the strip snapped to the position with zero offset; during
                // scrolling a(int, float, int) moves it instead.
                SlidingTabLayout.access$1800(layout).a(position, 0f);
                SlidingTabLayout.access$2000(layout, position, 0);
            }

            // Exactly one child ends up selected; if position is outside the children, none is.
            for (int i = 0; i < SlidingTabLayout.access$1800(layout).getChildCount(); i++) {
                SlidingTabLayout.access$1800(layout).getChildAt(i).setSelected(position == i);
            }
            if (SlidingTabLayout.access$2300(layout) != null) {
                SlidingTabLayout.access$2300(layout).a(position);
            }
        }
	}

}
