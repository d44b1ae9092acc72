package com.zendalia.android.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Scrollable row of tabs, one per page of a ViewPager, titled from the adapter's page titles.
 * PageChangeListener moves the indicator and the scroll position as the pager moves, and
 * TabClickListener selects the page of a tapped tab.
 */
@EvdezoInclude
public class SlidingTabLayout extends HorizontalScrollView {
    private final int titleOffset;
    private final SlidingTabStrip tabStrip;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * The caller's own page listener, told of every page event after the strip; none is set in
     * this app, so it stays null.
     */
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(IndicatorColorizer tabColorizer) {
        tabStrip.a(tabColorizer);
    }

    /**
     * When true, the tabs share the strip's width equally; set it before setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager from then on.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            pageChangeListener = new PageChangeListener(this);
            viewPager.addOnPageChangeListener(pageChangeListener);
            PagerAdapter adapter = viewPager.getAdapter();
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < adapter.getCount(); i++) {
                TextView tab = new TextView(getContext());
                tab.setGravity(Gravity.CENTER);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tab.setTypeface(Typeface.DEFAULT_BOLD);
                tab.setAllCaps(true);
                tab.setPadding(padding, padding, padding, padding);
                tab.setText(adapter.getPageTitle(i));
                tab.setOnClickListener(new TabClickListener(this));
                if (distributeEvenly) {
                    tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                } else {
                    tabStrip.addView(tab);
                }
                tab.setSelected(i == viewPager.getCurrentItem());
            }
        }
    }

    SlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    ViewPager getViewPager() {
        return viewPager;
    }

    ViewPager.OnPageChangeListener getViewPagerPageChangeListener() {
        return viewPagerPageChangeListener;
    }

    /**
     * Scrolls so the tab at tabIndex, moved on by positionOffset pixels, sits titleOffset from
     * the left edge (the first tab at rest stays flush left).
     */
    void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        int targetScrollX = tabStrip.getChildAt(tabIndex).getLeft() + positionOffset;
        if (tabIndex > 0 || positionOffset > 0) {
            targetScrollX -= titleOffset;
        }
        scrollTo(targetScrollX, 0);
    }
}
