package com.zendalia.android.view.custom;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Indicator colors taken in turn from a fixed list, repeating past its end.
 */
@EvdezoInclude
class SimpleTabColorizer implements IndicatorColorizer {
    private int[] indicatorColors;

    @Override
    public int getIndicatorColor(int position) {
        return indicatorColors[position % indicatorColors.length];
    }

    void setIndicatorColors(int... colors) {
        indicatorColors = colors;
    }
}
