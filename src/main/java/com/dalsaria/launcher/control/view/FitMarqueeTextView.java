package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * One-line text that scrolls (marquee) while it is shown, without needing focus itself: the tile
 * that holds it has the focus.
 */
public class FitMarqueeTextView extends FitTextView {
    public FitMarqueeTextView(Context context) {
        super(context);
        init();
    }

    public FitMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FitMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * A marquee runs only on a focused or selected TextView; this one always counts as focused.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
