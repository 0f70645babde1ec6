/*
 * Glide bitmap transformation that redraws the source onto an ARGB_8888 bitmap of the same size
 * with rounded corners. It reuses a pooled bitmap when one is available, and the corner radius is
 * scaled to the screen.
 */
package com.dalsaria.launcher.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dalsaria.gonzalez.GonScreenAdapter;

/**
 * 圆角变换
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Static, so all instances share the radius set by the most recently constructed one; getId
     * reads it for Glide's cache key.
     */
    private static float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        super(context);
        // 圆角半径按屏幕比例缩放
        radius = GonScreenAdapter.getInstance().scaleX(10);
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result always has the source's dimensions.
        return roundCrop(bitmapPool, toTransform);
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;
        // Glide's pool.get returns a cleared bitmap, so the corners outside the rounded rectangle
        // stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints source pixels 1:1 because the result and the source share dimensions;
        // CLAMP only matters at the edges.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());

        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Example: a radius of 10.4 gives an id ending in 10, so radii that round to the same
        // integer share cached results.
        return getClass().getName() + Math.round(radius);
    }
}
