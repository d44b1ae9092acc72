package com.zendalia.android.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * ViewPager that ignores swipes: pages change only through selectPage, and scroll there at the
 * fixed speed of NonSwipeableScroller.
 */
@EvdezoInclude
public class NonSwipeableViewPager extends ViewPager {
    public NonSwipeableViewPager(Context context) {
        this(context, null);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // ViewPager keeps its Scroller in a private field and offers no setter.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new NonSwipeableScroller(this, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void selectPage(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }
}
