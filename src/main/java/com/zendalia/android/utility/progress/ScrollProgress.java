/*
 * A square custom view that draws a ring in two arcs with a centred label. Each setter stores its
 * value and calls invalidate, so the next onDraw uses it. onDraw reapplies rectangles, paint
 * colours, widths and the sweep from the fields on every draw. setProgress and setMax both keep
 * progress at most max.
 */
package com.zendalia.android.utility.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * A donut-shaped progress view: a ring whose finished part grows with progress / max, with the
 * progress written in the middle between a prefix and a suffix (e.g. "40%").
 */
@EvdezoInclude
public class ScrollProgress extends View {

    private int progress = 0;
    /**
     * Divisor of the sweep in onDraw; setMax refuses values of 0 or less, so the division stays
     * defined.
     */
    private int max = 100;
    private int finishedStrokeColor = Color.rgb(66, 145, 241);
    private int unfinishedStrokeColor = Color.rgb(204, 204, 204);
    private float finishedStrokeWidth;
    private float unfinishedStrokeWidth;
    private int textColor = Color.rgb(66, 145, 241);
    private float textSize;
    private String suffixText = "%";
    private String prefixText = "";

    /**
     * The paints are reused across draws; onDraw reapplies colour, width and text size each time,
     * so setter changes show.
     */
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF finishedOuterRect = new RectF();
    private final RectF unfinishedOuterRect = new RectF();

    public ScrollProgress(Context context) {
        this(context, null);
    }

    public ScrollProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        finishedStrokeWidth = DisplayUtils.a(getResources(), 10);
        unfinishedStrokeWidth = DisplayUtils.a(getResources(), 10);
        textSize = DisplayUtils.b(getResources(), 18);
        finishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        // With centre alignment, the x passed to drawText is the middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Values above max are kept as max.
     */
    public void setProgress(int progress) {
        // E.g. with max 100, setProgress(150) stores 100 and the ring closes fully.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    /**
     * A max of 0 or less is ignored.
     */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            // Lowering max below the current progress pulls progress down with it, e.g. progress
            // 80 and setMax(50) give 50.
            this.progress = Math.min(progress, max);
            invalidate();
        }
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        invalidate();
    }

    public void setFinishedStrokeWidth(float finishedStrokeWidth) {
        this.finishedStrokeWidth = finishedStrokeWidth;
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float unfinishedStrokeWidth) {
        this.unfinishedStrokeWidth = unfinishedStrokeWidth;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    public void setPrefixText(String prefixText) {
        this.prefixText = prefixText;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: the smaller of the two measured sides.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // E.g. 300 by 200 measured gives 200 by 200, so the arc rectangle is a square and the ring
        // is a circle.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the wider stroke keeps the half of each stroke that lies outside the
        // rectangle inside the view.
        float delta = Math.max(finishedStrokeWidth, unfinishedStrokeWidth);
        finishedOuterRect.set(delta, delta, getWidth() - delta, getHeight() - delta);
        unfinishedOuterRect.set(delta, delta, getWidth() - delta, getHeight() - delta);

        finishedPaint.setColor(finishedStrokeColor);
        finishedPaint.setStrokeWidth(finishedStrokeWidth);
        unfinishedPaint.setColor(unfinishedStrokeColor);
        unfinishedPaint.setStrokeWidth(unfinishedStrokeWidth);

        // E.g. progress 25 of max 100 gives 90 degrees; float maths keeps fractions, so 1 of 7
        // gives about 51.4.
        float sweep = progress * 360f / max;
        // -90 starts at the top; the unfinished arc then covers the remaining 360 - sweep degrees,
        // so the two arcs together make a full circle.
        canvas.drawArc(finishedOuterRect, -90, sweep, false, finishedPaint);
        canvas.drawArc(unfinishedOuterRect, -90 + sweep, 360 - sweep, false, unfinishedPaint);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        String text = prefixText + progress + suffixText;
        // ascent is negative, so placing the baseline at half the height minus half this sum puts
        // the middle between ascent and descent at the view's centre.
        float textHeight = textPaint.descent() + textPaint.ascent();
        canvas.drawText(text, getWidth() / 2f, (getHeight() - textHeight) / 2f, textPaint);
    }
}
