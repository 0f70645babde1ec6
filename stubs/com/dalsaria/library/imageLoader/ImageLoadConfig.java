/** Replacement for the maker's image-loader library (not served): the options one image load carries. */
package com.dalsaria.library.imageLoader;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

public class ImageLoadConfig {
    protected Object model;
    protected View target;
    protected Object tag;
    protected int placeholderResId;
    protected LoadCallbacks.ReadyCallback loader;
    protected LoadCallbacks.ErrorCallback errorListener;
    protected LoadCallbacks.CompleteCallback listener;
    protected WeakReference<Context> contextRef;

    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public Object getModel() {
        return model;
    }

    public View getTarget() {
        return target;
    }

    public Object getTag() {
        return tag;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public LoadCallbacks.ReadyCallback getLoader() {
        return loader;
    }

    public LoadCallbacks.ErrorCallback getErrorListener() {
        return errorListener;
    }

    public LoadCallbacks.CompleteCallback getListener() {
        return listener;
    }
}
