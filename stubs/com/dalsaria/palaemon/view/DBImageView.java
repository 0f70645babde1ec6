/** Replacement for the maker's view library (not served): an ImageView sized in 1920x1080 design px. */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.gonzalez.view.GonViewDelegate;

public class DBImageView extends ImageView implements GonView {
    private GonViewDelegate gon;

    public DBImageView(Context context) {
        this(context, null);
    }

    public DBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DBImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
