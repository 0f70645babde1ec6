/** Replacement for the maker's screen-scaling library (not served): sizes drawn for a 1920x1080 design, scaled to the display. */
package com.dalsaria.gonzalez;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class GonScreenAdapter {
    private static final float DESIGN_WIDTH = 1920f;
    private static final float DESIGN_HEIGHT = 1080f;

    private static final GonScreenAdapter INSTANCE = new GonScreenAdapter();

    private DisplayMetrics metrics;

    private GonScreenAdapter() {
    }

    public static GonScreenAdapter getInstance() {
        return INSTANCE;
    }

    public void init(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    public int scaleX(int designPx) {
        return Math.round(designPx * metrics().widthPixels / DESIGN_WIDTH);
    }

    public int scaleY(int designPx) {
        return Math.round(designPx * metrics().heightPixels / DESIGN_HEIGHT);
    }

    private DisplayMetrics metrics() {
        // Until init is called, the system metrics stand in for the activity's.
        return metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
    }
}
