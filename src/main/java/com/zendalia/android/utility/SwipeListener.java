package com.zendalia.android.utility;

/**
 * Receives the gestures that SwipeTouchListener recognises.
 */
public interface SwipeListener {
    /**
     * A fling from right to left.
     */
    public void onSwipeLeft();

    /**
     * A fling from left to right.
     */
    public void onSwipeRight();

    /**
     * A single tap.
     */
    public void onTap();
}
