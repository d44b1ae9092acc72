package com.zendalia.android.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Round colour swatch: a filled circle in the set colour, inside a thin ring that turns dark and
 * thick while the view is selected.
 */
@EvdezoInclude
public class CircularColorView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public CircularColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Takes a colour string such as "#FF0000" (anything Color.parseColor reads).
     */
    public void setColor(String color) {
        fillPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float ringWidth = (isSelected() ? 2f : 1f) * density;
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(ContextCompat.getColor(getContext(), isSelected() ? R.color.textPrimary : R.color.textTernary));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - ringWidth, fillPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - ringWidth / 2f, ringPaint);
    }
}
