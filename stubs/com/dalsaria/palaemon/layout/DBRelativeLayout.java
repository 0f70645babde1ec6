/** Replacement for the maker's view library (not served): a RelativeLayout sized in 1920x1080 design px. */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.gonzalez.view.GonViewDelegate;

public class DBRelativeLayout extends RelativeLayout implements GonView {
    private GonViewDelegate gon;

    public DBRelativeLayout(Context context) {
        this(context, null);
    }

    public DBRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DBRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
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
