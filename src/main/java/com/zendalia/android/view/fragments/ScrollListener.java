package com.zendalia.android.view.fragments;

import android.support.v4.widget.NestedScrollView;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Hides the floating cart button while the user scrolls down and brings it back on scroll up.
 */
@EvdezoInclude
class ScrollListener implements NestedScrollView.OnScrollChangeListener {
    final ProductDetailFragment fragment;

    ScrollListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Patch ScrollListeneronScrollChangeNestedScrollViewVIIIIPatch = EvdezoCrashReporter.getPatch(ScrollListener.class, "onScrollChange", NestedScrollView.class, int.class, int.class, int.class, int.class);
        if (ScrollListeneronScrollChangeNestedScrollViewVIIIIPatch != null) {
            ScrollListeneronScrollChangeNestedScrollViewVIIIIPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(ScrollListeneronScrollChangeNestedScrollViewVIIIIPatch.getClassForPatch()).setMethod(ScrollListeneronScrollChangeNestedScrollViewVIIIIPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {v, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)}).toPatchJoinPoint());
        } else {
            // Hiding needs the bar visible, a downward move and an offset above 10. Example:
            // moving from y=0 to 4, 9, 12, then 14 takes the offset to 4, 9, then 12, and the move
            // to 14 hides it.
            if ((fragment.bottomBarVisible) && (oldScrollY < scrollY) && (fragment.scrollOffset > 10)) {
                // hide bottom bar if scroll down and it is visible
                fragment.cartButton.animate().translationY(fragment.cartButton.getHeight() + 500).setInterpolator(new AccelerateInterpolator(2)).start();
                // Each toggle resets the offset, so the next hide needs fresh accumulation.
                fragment.scrollOffset = 0;
                fragment.bottomBarVisible = false;
            } else if (!fragment.bottomBarVisible && oldScrollY > scrollY) {
                // show bottom bar if scroll up and it is hidden
                fragment.cartButton.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                // Any upward move while hidden shows the bar at once, with no threshold.
                fragment.scrollOffset = 0;
                fragment.bottomBarVisible = true;
            }
            // Runs after the toggle, so a hiding or showing event leaves the offset at 0. It adds
            // the change in scrollY, not the position.
            if (fragment.bottomBarVisible && scrollY - oldScrollY > 0 || !fragment.bottomBarVisible && scrollY - oldScrollY < 0) {
                fragment.scrollOffset += scrollY - oldScrollY;
            }
        }
    }
}
