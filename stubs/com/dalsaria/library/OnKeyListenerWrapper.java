/**
 * Replacement for the maker's key-listener wrapper (not served): hands every key event to the
 * wrapped listener. It implements only View.OnKeyListener, so views that also offer their own
 * setOnKeyListener overload still take it unambiguously. The callers do their own key-repeat
 * handling (KeyEvent.getRepeatCount), so nothing is filtered here.
 */
package com.dalsaria.library;

import android.view.KeyEvent;
import android.view.View;

public class OnKeyListenerWrapper implements View.OnKeyListener {

    private final View.OnKeyListener listener;

    public OnKeyListenerWrapper(View.OnKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return listener.onKey(v, keyCode, event);
    }
}
