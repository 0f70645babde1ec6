/**
 * Replacement for the maker's click-listener wrapper (not served): hands every click to the
 * wrapped listener.
 */
package com.dalsaria.library;

import android.view.View;

public class ClickListenerWrapper implements View.OnClickListener {

    private final View.OnClickListener listener;

    public ClickListenerWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
