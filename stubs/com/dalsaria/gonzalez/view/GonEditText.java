/** Replacement for the maker's screen-scaling library (not served): an EditText sized in 1920x1080 design px. */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;

public class GonEditText extends EditText implements GonView {
    private GonViewDelegate gon;

    public GonEditText(Context context) {
        this(context, null);
    }

    public GonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public GonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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

    @Override
    public GonViewDelegate getGonDelegate() {
        return gon;
    }
}
