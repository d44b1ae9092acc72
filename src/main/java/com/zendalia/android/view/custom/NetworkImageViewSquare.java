/*
 * Square NetworkImageView: it is measured as usual, then its height is replaced by its width.
 */
package com.zendalia.android.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * NetworkImageView kept square: its height always equals its measured width.
 */
@EvdezoInclude
public class NetworkImageViewSquare extends NetworkImageView {
    public NetworkImageViewSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This reads the width that super.onMeasure just set, so it must come after that call; a
        // 120 px width gives 120 by 120, whatever height was offered.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
