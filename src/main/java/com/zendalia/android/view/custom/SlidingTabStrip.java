/*
 * Draws a horizontal row of tab views with a colored indicator under the selected tab and a border
 * line along the bottom. The selected position and a 0-to-1 offset toward the next tab come in
 * through a(int, float). onDraw then slides the indicator between the two tabs' edges and blends
 * their colors by that offset. Colors come from a custom IndicatorColorizer when one is set,
 * otherwise from a default SimpleTabColorizer whose colors a(int...) replaces. Each setter
 * invalidates to trigger a redraw, and every method defers to a crash reporter patch when one
 * exists.
 */
package com.zendalia.android.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class SlidingTabStrip extends LinearLayout {
	/**
	 * Indicator height in pixels: 2 dp times density, truncated, so at density 3.0 it is 6 px.
	 */
	private final int selectedIndicatorThickness;
	private final Paint selectedIndicatorPaint;
    /**
     * Index of the tab the indicator starts from; onDraw reads it as a child index, so it must
     * name an existing child while the strip has any children.
     */
    private int selectedPosition;
    /**
     * Fraction of the way from selectedPosition toward the next tab, expected from 0 to 1; at 0
     * the indicator sits wholly under selectedPosition.
     */
    private float selectionOffset;
    private final int bottomBorderThickness;
	private final SimpleTabColorizer defaultColorizer;
	private IndicatorColorizer customColorizer;
	private final Paint bottomBorderPaint;
	private final int defaultBorderColor;
    
    SlidingTabStrip(Context context) {
		this(context, null);
	}

	SlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A LinearLayout, as a ViewGroup, skips onDraw by default; clearing this flag lets the
		// indicator and border be drawn.
		setWillNotDraw(false);

		final float density = getResources().getDisplayMetrics().density;

		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
		final int themeForegroundColor = outValue.data;
		// Theme foreground color with its alpha replaced by 0x26, which is 38 of 255.
		defaultBorderColor = a(themeForegroundColor, (byte) 0x26 /* 15% */);

		defaultColorizer = new SimpleTabColorizer();
		defaultColorizer.setIndicatorColors(0xFF33B5E5);
		// 0 dp at any density, so as set here the border rectangle in onDraw has no height.
		bottomBorderThickness = (int) (0f * density);
		bottomBorderPaint = new Paint();
		bottomBorderPaint.setColor(defaultBorderColor);
		selectedIndicatorThickness = (int) (2f * density);
		selectedIndicatorPaint = new Paint();
	}

	void a(IndicatorColorizer customTabColorizer) {
		Patch patch = EvdezoCrashReporter.getPatch(SlidingTabStrip.class, "a", IndicatorColorizer.class);
		if (patch != null) {
			patch.apply(new PatchJoinPointBuilder()
					.setClassOfMethod(patch.getClassForPatch())
					.setMethod(patch.getMethodForPatch())
					.setTarget(this)
					.setArguments(new Object[] {customTabColorizer}).toPatchJoinPoint());
		} else {
			customColorizer = customTabColorizer;
			invalidate();
		}
	}

	void a(int... colors) {
		Patch patch = EvdezoCrashReporter.getPatch(SlidingTabStrip.class, "a", int[].class);
		if (patch != null) {
			patch.apply(new PatchJoinPointBuilder()
					.setClassOfMethod(patch.getClassForPatch())
					.setMethod(patch.getMethodForPatch())
					.setTarget(this)
					.setArguments(new Object[] {colors}).toPatchJoinPoint());
		} else {
			// Clearing the custom colorizer lets the default one, now holding these colors, take
			// effect in onDraw.
			customColorizer = null;
			defaultColorizer.setIndicatorColors(colors);
			invalidate();
		}
	}

    /**
     * Called by PageChangeListener while the pager scrolls and when a page is selected; stores the
     * state onDraw reads, then requests a redraw.
     */
    void a(int position, float positionOffset) {
        Patch patch = EvdezoCrashReporter.getPatch(SlidingTabStrip.class, "a", java.lang.Integer.TYPE, java.lang.Float.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[] {Integer.valueOf(position), Float.valueOf(positionOffset)}).toPatchJoinPoint());
        } else {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
        Patch patch = EvdezoCrashReporter.getPatch(SlidingTabStrip.class, "onDraw", android.graphics.Canvas.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[] {canvas}).toPatchJoinPoint());
        } else {
            final int height = getHeight();
            final int childCount = getChildCount();
            final IndicatorColorizer dc = (customColorizer != null) ? customColorizer : defaultColorizer;

            if (childCount > 0) {
                View selectedTitle = getChildAt(selectedPosition);
                int left = selectedTitle.getLeft();
                int right = selectedTitle.getRight();
                int color = dc.getIndicatorColor(selectedPosition);

                // Interpolates only when partway to a next tab; the bound check keeps
                // getChildAt(selectedPosition + 1) within the children.
                if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                    int nextColor = dc.getIndicatorColor(selectedPosition + 1);
                    if (color != nextColor) {
                        // The blend weights nextColor by selectionOffset: at 0.25, a red channel
                        // of 200 in nextColor and 0 in color gives 50.
                        color = a(nextColor, color, selectionOffset);
                    }

                    View nextTitle = getChildAt(selectedPosition + 1);
                    // Edges move linearly toward the next tab: with offset 0.25, current edges 0
                    // and 100 and next edges 100 and 220, left becomes 25 and right becomes 130.
                    left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
                    right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
                }

                selectedIndicatorPaint.setColor(color);
                canvas.drawRect(left, height - selectedIndicatorThickness, right, height, selectedIndicatorPaint);
            }

            canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
        }
    }

	/**
	 * Set the alpha value of the {@code color} to be the given {@code alpha} value.
	 */
	private static int a(int color, byte alpha) {
        Patch patch = EvdezoCrashReporter.getPatch(SlidingTabStrip.class, "a", java.lang.Integer.TYPE, java.lang.Byte.TYPE);
        if (patch != null) {
            return Conversions.intValue(patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(SlidingTabStrip.class)
                    .setArguments(new Object[] {Integer.valueOf(color), Byte.valueOf(alpha)}).toPatchJoinPoint()));
        } else {
            // The byte is widened to int for Color.argb, so 0x26 arrives as 38, and the input
            // color's own alpha is dropped.
            return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        }
    }

	/**
	 * Blend {@code color1} and {@code color2} using the given ratio.
	 * 
	 * @param ratio
	 *            of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend, 0.0 will return {@code color2}.
	 */
	private static int a(int color1, int color2, float ratio) {
		Patch patch = EvdezoCrashReporter.getPatch(SlidingTabStrip.class, "a", java.lang.Integer.TYPE, java.lang.Integer.TYPE, java.lang.Float.TYPE);
		if (patch != null) {
			return Conversions.intValue(patch.apply(new PatchJoinPointBuilder()
					.setClassOfMethod(patch.getClassForPatch())
					.setMethod(patch.getMethodForPatch())
					.setTarget(SlidingTabStrip.class)
					.setArguments(new Object[] {Integer.valueOf(color1), Integer.valueOf(color2), Float.valueOf(ratio)}).toPatchJoinPoint()));
		} else {
			final float inverseRatio = 1f - ratio;
			final float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
			final float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
			final float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
			// Channels are mixed separately and truncated by the casts; Color.rgb sets alpha to
			// 255, so the result is opaque whatever alpha the inputs had.
			return Color.rgb((int) r, (int) g, (int) b);
		}
	}
    
}
