/*
 * Routes a pressed Left key to a view set beforehand through setFocusLeftView; every other key,
 * and Left while no view is set, goes on to the text view's usual handling.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.palaemon.view.DBTextView;

/**
 * A text view (sized in design px) that can send the Left key's focus to a given view.
 */
public class XTextView extends DBTextView {

    private View focusLeftView;

    public XTextView(Context context) {
        super(context);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFocusLeftView(View focusLeftView) {
        this.focusLeftView = focusLeftView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the text view's own Left handling never runs while a
        // target is set.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && focusLeftView != null) {
            focusLeftView.requestFocus();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
