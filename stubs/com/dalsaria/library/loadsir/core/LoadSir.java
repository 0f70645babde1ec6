/** Replacement for the maker's load-state library (not served): the pages a registered view can switch between. */
package com.dalsaria.library.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.library.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private final List<Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        callbacks = builder.callbacks;
        defaultCallback = builder.defaultCallback;
    }

    /**
     * Puts a container where the target (an Activity's content view, or a view in a layout) was, with
     * the target inside it, and shows the default page.
     */
    public LoadService register(Object target, Callback.OnReloadListener listener) {
        View content;
        if (target instanceof Activity) {
            ViewGroup frame = (ViewGroup) ((Activity) target).findViewById(android.R.id.content);
            content = frame.getChildAt(0);
        } else {
            content = (View) target;
        }
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeView(content);
        LoadService service = new LoadService(content, callbacks, listener);
        parent.addView(service.getLoadLayout(), index, params);
        if (defaultCallback != null) {
            service.showCallback(defaultCallback);
        }
        return service;
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
