package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.gonzalez.view.GonViewDelegate;

/**
 * Plain view (a mask, a dot, a filler) sized in 1920x1080 design px (gon_* attributes and
 * setGon* calls).
 */
public class FitView extends View implements GonView {
    private GonViewDelegate gon;

    public FitView(Context context) {
        this(context, null);
    }

    public FitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gon = new GonViewDelegate(this, attrs);
    }

    public FitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gon = new GonViewDelegate(this, attrs);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // gon is null only while the super constructor runs.
        super.setLayoutParams(gon == null ? params : gon.apply(params));
    }

    @Override
    public GonViewDelegate getGonDelegate() {
        return gon;
    }
}
