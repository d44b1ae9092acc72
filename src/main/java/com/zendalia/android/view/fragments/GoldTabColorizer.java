/*
 * Gives the sliding tab indicator the gold colour at every tab position, ignoring the position
 * argument.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.R;
import com.zendalia.android.view.custom.IndicatorColorizer;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class GoldTabColorizer implements IndicatorColorizer {
    public GoldTabColorizer(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    final PaymentFragment fragment;
    @Override
    public int getIndicatorColor(int position) {
        // Reads the colour through the fragment's context, so it must be called while the fragment
        // is attached.
        return android.support.v4.content.ContextCompat.getColor(fragment.getContext(), R.color.gold);
    }

}
