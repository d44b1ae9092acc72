package com.zendalia.android.view.custom;

/**
 * Allows complete control over the indicator colors drawn in the tab strip.
 */
public interface IndicatorColorizer {
	/**
	 * Returns the color int for the tab at position; onDraw asks for the selected tab and, while
	 * scrolling, the next one.
	 */
	public int getIndicatorColor(int position);
}
