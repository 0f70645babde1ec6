/** Replacement for the maker's view library (not served): a TextView sized in 1920x1080 design px. */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.gonzalez.view.GonViewDelegate;

public class DBTextView extends TextView implements GonView {
    private GonViewDelegate gon;

    public DBTextView(Context context) {
        this(context, null);
    }

    public DBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        gon = new GonViewDelegate(this, attrs);
        if (gon.getTextSize() > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, gon.getTextSize());
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // gon is null only while the super constructor runs.
        super.setLayoutParams(gon == null ? params : gon.apply(params));
    }

    public void setGonTextSize(int textSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, GonScreenAdapter.getInstance().scaleY(textSize));
    }

    @Override
    public GonViewDelegate getGonDelegate() {
        return gon;
    }
}
