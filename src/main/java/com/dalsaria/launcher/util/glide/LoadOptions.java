/*
 * Options for one image load, built only through the nested Builder. Fields inherited from
 * ImageLoadConfig (model, target, tag, callbacks, context reference) are copied from the builder,
 * along with the Glide-specific ones kept here: transformations, signature key, override size,
 * cache skip and priority. build requires a context, which it stores weakly, and a target view,
 * and throws IllegalStateException if either is missing.
 */
package com.dalsaria.launcher.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.dalsaria.library.imageLoader.ImageLoadConfig;
import com.dalsaria.library.imageLoader.LoadCallbacks;

import java.lang.ref.WeakReference;

public class LoadOptions extends ImageLoadConfig {

    private Transformation[] transformations;
    /**
     * Despite the name, this is not an image: GlideImageLoader applies it as the request
     * signature, and only for Integer models.
     */
    private Key placeholder;
    /**
     * Width and height default to -1 in the builder; both must differ from -1 for the size
     * override to apply.
     */
    private int width;
    private int height;
    /**
     * When true, only the memory cache is skipped.
     */
    private boolean skipCache;
    private Priority priority;

    /**
     * Copies each builder field, so later setter calls on the builder do not change this instance,
     * though the transformations array is the same object.
     */
    private LoadOptions(Builder builder) {
        this.model = builder.model;
        this.target = builder.target;
        this.tag = builder.tag;
        this.placeholderResId = builder.placeholderResId;
        this.transformations = builder.transformations;
        this.loader = builder.loader;
        this.errorListener = builder.errorListener;
        this.listener = builder.listener;
        this.priority = builder.priority;
        this.placeholder = builder.placeholder;
        this.width = builder.width;
        this.height = builder.height;
        this.skipCache = builder.skipCache;
        this.contextRef = builder.contextRef;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Transformation[] getTransformations() {
        return transformations;
    }

    public Key getPlaceholder() {
        return placeholder;
    }

    public Priority getPriority() {
        return priority;
    }

    public boolean isSkipCache() {
        return skipCache;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static final class Builder {
        private Object model;
        private Object tag;
        /**
         * 0 means no placeholder image.
         */
        protected int placeholderResId;
        private ImageView target;
        /**
         * A ReadyCallback that returns true takes over display from the default ImageView target.
         */
        private LoadCallbacks.ReadyCallback loader;
        private LoadCallbacks.CompleteCallback listener;
        private LoadCallbacks.ErrorCallback errorListener;
        private Transformation[] transformations;
        private Key placeholder;
        /**
         * Null leaves Glide's default priority.
         */
        protected Priority priority;
        private int width = -1;
        private int height = -1;
        private boolean skipCache;
        /**
         * Filled in by build, never by a setter.
         */
        private WeakReference<Context> contextRef;

        private Builder() {
        }

        public Builder setSkipCache(boolean skipCache) {
            this.skipCache = skipCache;
            return this;
        }

        public Builder setPlaceholder(Key value) {
            this.placeholder = value;
            return this;
        }

        public Builder setPriority(Priority value) {
            this.priority = value;
            return this;
        }


        /**
         * Pass -1 for either value to keep Glide's view-driven sizing.
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setModel(Object model) {
            this.model = model;
            return this;
        }

        /**
         * Read by the loader as the error image: an Integer resource id or a GlideDrawable.
         */
        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }


        public Builder setTarget(ImageView target) {
            this.target = target;
            return this;
        }

        /**
         * The type parameter is not kept; the callback is stored in a raw field.
         */
        public <T> Builder setLoader(LoadCallbacks.ReadyCallback<T> loader) {
            this.loader = loader;
            return this;
        }

        public Builder setErrorListener(LoadCallbacks.ErrorCallback errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * Varargs: calling with no arguments stores an empty, non-null array.
         */
        public Builder setTransformations(Transformation... transformations) {
            this.transformations = transformations;
            return this;
        }

        /**
         * The context is checked before the target, and the context reference is set before the
         * target check; a weak reference lets the options outlive an Activity without holding it
         * in memory.
         */
        public LoadOptions build(Context context) {
            if (context == null) {
                throw new IllegalStateException("mContext is required(控件是空的)");
            }
            contextRef = new WeakReference<>(context);

            if (target == null) {
                throw new IllegalStateException("imageview is required(控件是空的)");
            }

            return new LoadOptions(this);
        }
    }
}
