/** Replacement for the maker's image-loader library (not served): the callbacks of one image load. */
package com.dalsaria.library.imageLoader;

public final class LoadCallbacks {
    private LoadCallbacks() {
    }

    /**
     * Returning true consumes the resource: the target view is not set.
     */
    public interface ReadyCallback<T> {
        boolean onReady(T resource, Object model);
    }

    /**
     * Returning true consumes the failure: the target view does not show the error drawable.
     */
    public interface ErrorCallback {
        boolean onError(Exception e, Object model);
    }

    public interface CompleteCallback {
        void onCompleted();
    }
}
