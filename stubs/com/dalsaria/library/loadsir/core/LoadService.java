/**
 * Replacement for the maker's load-state library (not served): the container of one registered view,
 * showing either that view (SuccessCallback) or one of the callback pages, inflated when first needed.
 */
package com.dalsaria.library.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.library.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {
    private final FrameLayout loadLayout;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();
    private final Callback.OnReloadListener listener;
    private Class<? extends Callback> currentCallback;

    LoadService(View content, List<Callback> callbackList, Callback.OnReloadListener listener) {
        this.listener = listener;
        loadLayout = new FrameLayout(content.getContext());
        loadLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        views.put(SuccessCallback.class, content);
        for (Callback callback : callbackList) {
            callbacks.put(callback.getClass(), callback);
        }
    }

    View getLoadLayout() {
        return loadLayout;
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    /**
     * Shows the page of that callback class and hides the others; a shown callback page takes focus.
     */
    public void showCallback(Class<? extends Callback> callback) {
        View shown = viewOf(callback);
        for (View view : views.values()) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
        currentCallback = callback;
        if (callback != SuccessCallback.class) {
            shown.requestFocus();
        }
    }

    public Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }

    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        transport.order(loadLayout.getContext(), viewOf(callback));
        return this;
    }

    private View viewOf(Class<? extends Callback> type) {
        View view = views.get(type);
        if (view != null) {
            return view;
        }
        view = callbacks.get(type).obtainRootView(loadLayout.getContext(), loadLayout, listener);
        view.setVisibility(View.GONE);
        loadLayout.addView(view);
        views.put(type, view);
        return view;
    }
}
