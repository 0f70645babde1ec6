/*
 * Only forwards each constructor to DBRelativeLayout. All sizing and layout behaviour comes from
 * that base class, and this class adds none.
 */
package com.dalsaria.launcher.control.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBRelativeLayout;

/**
 * RelativeLayout sized in 1920x1080 design px (gon_* attributes and setGon* calls).
 */
public class FitRelativeLayout extends DBRelativeLayout {
    /**
     * Unlike the other Fit layouts, this constructor calls the matching super constructor directly
     * instead of chaining.
     */
    public FitRelativeLayout(Context context) {
        super(context);
    }

    public FitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
