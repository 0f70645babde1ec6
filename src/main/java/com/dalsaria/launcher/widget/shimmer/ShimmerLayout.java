package com.dalsaria.launcher.widget.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * A frame that, while its animation runs, sweeps a light band across itself and its children,
 * from left to right, tilted by the shimmer angle.
 */
public class ShimmerLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private int shimmerColor = Color.parseColor("#66FFFFFF");
    private int shimmerAngle = 20;
    private float maskWidth = 0.5f;
    private int duration = 1500;
    private int repeatCount = ValueAnimator.INFINITE;
    private ValueAnimator animator;
    /**
     * Where the band is, 0 (left of the view) to 1 (right of it); negative while not shown.
     */
    private float progress = -1f;

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setShimmerColor(int shimmerColor) {
        this.shimmerColor = shimmerColor;
        invalidate();
    }

    public void setShimmerAngle(int shimmerAngle) {
        this.shimmerAngle = shimmerAngle;
        invalidate();
    }

    /**
     * Width of the band as a part of the view's width (0 to 1).
     */
    public void setMaskWidth(float maskWidth) {
        this.maskWidth = maskWidth;
        invalidate();
    }

    public void setShimmerAnimationDuration(int duration) {
        this.duration = duration;
    }

    /**
     * How many times a sweep repeats after the first; ValueAnimator.INFINITE for ever.
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void startShimmerAnimation() {
        stopShimmerAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                progress = -1f;
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = -1f;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (progress < 0 || width == 0 || height == 0) {
            return;
        }
        float band = Math.max(1f, width * maskWidth);
        // The band starts wholly left of the view and ends wholly right of it.
        float centre = -band + (width + 2 * band) * progress;
        int clear = shimmerColor & 0x00FFFFFF;
        LinearGradient gradient = new LinearGradient(centre - band / 2, 0, centre + band / 2, 0,
                new int[]{clear, shimmerColor, clear}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        matrix.setRotate(shimmerAngle, centre, height / 2f);
        gradient.setLocalMatrix(matrix);
        paint.setShader(gradient);
        canvas.drawRect(0, 0, width, height, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }
}
