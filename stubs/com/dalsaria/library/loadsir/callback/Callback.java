/** Replacement for the maker's load-state library (not served): one page a LoadService can show (loading, error, empty...). */
package com.dalsaria.library.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /**
     * The layout of this page.
     */
    protected abstract int onCreateView();

    /**
     * A click on the page reloads unless this returns true.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /**
     * Inflates the page; it takes focus and a click (OK key) on it asks the listener to reload.
     */
    public View obtainRootView(Context context, ViewGroup parent, final OnReloadListener listener) {
        View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        view.setFocusable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onReloadEvent(v.getContext(), v) && listener != null) {
                    listener.onReload(v);
                }
            }
        });
        return view;
    }
}
