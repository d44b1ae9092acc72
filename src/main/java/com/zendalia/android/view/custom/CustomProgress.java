/*
 * Progress bar that is put into indeterminate mode when it is built, so it spins with no fill
 * level.
 */
package com.zendalia.android.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Spinning progress indicator shown while a screen loads.
 */
@EvdezoInclude
public class CustomProgress extends ProgressBar {
    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super has read the layout attributes, so it overrides any determinate
        // setting made there.
        setIndeterminate(true);
    }
}
