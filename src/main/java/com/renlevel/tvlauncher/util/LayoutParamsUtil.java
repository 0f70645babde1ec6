package com.renlevel.tvlauncher.util;

import android.widget.RelativeLayout;

import com.dalsaria.gonzalez.GonScreenAdapter;

public class LayoutParamsUtil {

    /**
     * RelativeLayout params for a child at (x, y) of the given size, all in 1920x1080 design px,
     * scaled to the screen.
     */
    public static RelativeLayout.LayoutParams createRelativeParams(int x, int y, int width, int height) {
        GonScreenAdapter scaler = GonScreenAdapter.getInstance();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scaler.scaleX(width), scaler.scaleY(height));
        params.leftMargin = scaler.scaleX(x);
        params.topMargin = scaler.scaleY(y);
        return params;
    }
}
