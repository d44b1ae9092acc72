/*
 * TextView that sets its typeface from an asset font file whenever it is built, since the
 * one-argument constructor delegates to the two-argument one.
 */
package com.zendalia.android.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * TextView in the app's primary font, pangram_regular.otf from the assets.
 */
@EvdezoInclude
public class TextViewPrimary extends TextView {
    public TextViewPrimary(Context context) {
        this(context, null);
    }

    public TextViewPrimary(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font file is read again for each view that is created.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "pangram_regular.otf"));
    }
}
