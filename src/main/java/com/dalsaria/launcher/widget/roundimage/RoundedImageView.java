/*
 * Clips everything the view draws to a rounded rectangle of its current size; with a radius of
 * zero or less it draws as a plain ImageView.
 */
package com.dalsaria.launcher.widget.roundimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture and background are clipped to rounded corners.
 */
public class RoundedImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Corner radius in px.
     */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The radius starts at 0, so nothing is clipped until setCornerRadius sets a positive
        // value.
        if (cornerRadius <= 0) {
            super.draw(canvas);
            return;
        }
        // Overriding draw rather than onDraw puts the background under the clip too; save and
        // restoreToCount keep the clip from reaching later drawing on the same canvas.
        int save = canvas.save();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
