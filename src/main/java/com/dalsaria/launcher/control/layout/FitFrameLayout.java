/*
 * FrameLayout that routes its layout params through a GonViewDelegate built from its XML
 * attributes, so gon-based sizing takes effect whenever params are set. The delegate is created
 * after the super constructor returns, and setLayoutParams keeps the params unchanged until then.
 */
package com.dalsaria.launcher.control.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.gonzalez.view.GonViewDelegate;

/**
 * FrameLayout sized in 1920x1080 design px (gon_* attributes and setGon* calls).
 */
public class FitFrameLayout extends FrameLayout implements GonView {
    private GonViewDelegate gon;

    public FitFrameLayout(Context context) {
        this(context, null);
    }

    public FitFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The delegate is built last so it wraps a fully constructed view. The one-argument
        // constructor reaches it with null attrs.
        gon = new GonViewDelegate(this, attrs);
    }

    public FitFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gon = new GonViewDelegate(this, attrs);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // gon is null only while the super constructor runs.
        super.setLayoutParams(gon == null ? params : gon.apply(params));
    }

    /**
     * Returns the delegate built in the constructor.
     */
    @Override
    public GonViewDelegate getGonDelegate() {
        return gon;
    }
}
