/*
 * Draws a ring whose arc length follows progress. setProgress clamps the value and invalidates,
 * and onDraw sizes the ring to the view on each draw.
 */
package com.dalsaria.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress as a ring: a dim full circle and a bright arc from the top, clockwise, for the
 * percent done.
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#55FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF4CAF50"));
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Percent done, 0 to 100.
     */
    public void setProgress(int progress) {
        // Values out of range are clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the smaller side, and never under 2 px.
        float stroke = Math.max(2f, size / 10f);
        ringPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        // The square is centred and inset by half the stroke, so the stroke stays inside the view;
        // a 200x100 view gives size 100, stroke 10 and an oval from (55,5) to (145,95).
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(oval, ringPaint);
        // Starting at -90 degrees puts the start of the arc at the top; progress 25 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90f, 360f * progress / MAX, false, progressPaint);
    }
}
