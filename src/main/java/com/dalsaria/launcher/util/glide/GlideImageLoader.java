/*
 * Glide 3 implementation of the app's image-loading strategy: load turns a LoadOptions into a
 * Glide request and runs it into the option's ImageView. For string models it also registers a
 * download-progress listener with ProgressManager, keyed by the string, whose callbacks only log;
 * progress logging runs on a four-thread pool and locks on this loader. Strings that are URLs are
 * wrapped in StrippedAuthUrl before loading. Ready and error callbacks from the options can take
 * over display; when they are absent or return false, the default ImageView target behaviour runs.
 */
package com.dalsaria.launcher.util.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.dalsaria.launcher.bll.interactor.comb.StrippedAuthUrl;
import com.dalsaria.library.imageLoader.ImageLoaderStrategy;
import com.dalsaria.library.imageLoader.glide.down.ProgressListener;
import com.dalsaria.library.imageLoader.glide.down.ProgressManager;
import com.dalsaria.library.imageLoader.glide.down.body.ProgressInfo;
import com.dalsaria.library.utils.LogUtils;
import com.dalsaria.library.utils.UrlUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlideImageLoader implements ImageLoaderStrategy<LoadOptions> {
    public static final String CLASS_NAME = GlideImageLoader.class.getName();

    /**
     * One instance serves every request; both callbacks return false, so Glide still calls the
     * target's own ready and failure handlers.
     */
    private NoOpRequestListener requestListener = new NoOpRequestListener();
    /**
     * Overwritten by each load call, so it holds the context of the most recent request only.
     */
    private Context mContext;
    private ExecutorService executorService;

    public GlideImageLoader() {
        // Pool shared by all loads on this loader; it only runs the progress-logging tasks below.
        executorService = Executors.newFixedThreadPool(4);
    }

    @Override
    public void load(final LoadOptions options) {
        // Loads for destroyed activities stop here, since Glide.with rejects a destroyed Activity.
        mContext = options.getContext();
        //如果是Activity
        if (mContext instanceof Activity
                && ((Activity) mContext).isDestroyed()) return;

        // 字符串地址时监听下载进度
        if (options.getModel() instanceof String) {
            // The model string is the key, so progress is reported per URL string.
            ProgressManager.getInstance().addListener(String.valueOf(options.getModel()), new ProgressListener() {

                @Override
                public void onProgress(final ProgressInfo progressInfo) {
                    // Progress callbacks are handed to the pool, so logging does not run on the
                    // calling thread.
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Shares the lock with onError, so log lines from the two callbacks
                            // never interleave.
                            synchronized (GlideImageLoader.this) {
                                LogUtils.debug("下载ID___" + progressInfo.getId());
                                if (progressInfo.isFinish()) {
                                    LogUtils.debug("成功下载了");
                                    LogUtils.debug(options.getModel() + "\n\n");
                                } else {
                                    LogUtils.debug("下载进度___" + progressInfo.getProgress());
                                }
                            }
                        }
                    });

                }

                @Override
                public void onError(long downloadId, Exception e) {
                    synchronized (GlideImageLoader.this) {
                        LogUtils.debug("下载失败了~" + downloadId);
                        LogUtils.debug(options.getModel() + "\n\n");
                    }
                }
            });
        }

        // Only strings that UrlUtils accepts as URLs are wrapped; resource ids, files and other
        // strings go to Glide unchanged. dontAnimate turns off the default crossfade.
        DrawableRequestBuilder request = Glide.with(mContext)
                .load((options.getModel() instanceof String && UrlUtils.isUrl((String) options.getModel())) ? new StrippedAuthUrl((String) options.getModel()) : options.getModel())
                .dontAnimate();
        // The tag is used as the error image: an Integer is taken as a resource id, a
        // GlideDrawable as the drawable itself; any other type is ignored.
        if (options.getTag() != null) {
            if ((options.getTag() instanceof Integer)) {
                request.error((Integer) options.getTag());
            } else if (options.getTag() instanceof GlideDrawable) {
                request.error((GlideDrawable) options.getTag());
            }
        }
        // A resource id of 0 means no placeholder.
        if (options.getPlaceholderResId() != 0) request.placeholder(options.getPlaceholderResId());

        Transformation[] transformations = options.getTransformations();
        if (transformations != null) {
            request.bitmapTransform(transformations);
        }

        if (options.getPriority() != null) {
            request.priority(options.getPriority());
        }

        // The Key is used only as the cache signature, and only for Integer models, so one
        // resource id can be cached under different keys.
        if (options.getPlaceholder() != null && options.getModel() instanceof Integer) {
            request.signature(options.getPlaceholder());
        }

        // Both sizes must be set; with the builder default of -1 for either one, Glide sizes the
        // image from the view.
        if (options.getWidth() != -1 && options.getHeight() != -1) {
            request.override(options.getWidth(), options.getHeight());
        }

        // Skipping only turns off the memory cache, leaving Glide's default disk strategy;
        // otherwise SOURCE caches the downloaded original data on disk.
        if (options.isSkipCache()) {
            request.skipMemoryCache(true);
        } else {
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        // 字符串地址时添加请求监听
        if (options.getModel() instanceof String) {
            request.listener(requestListener);
        }

        // The builder only accepts an ImageView and build rejects null, so this cast matches what
        // LoadOptions can hold.
        ImageView targetView = (ImageView) options.getTarget();
        request.into(new GlideDrawableImageViewTarget(targetView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                // A ReadyCallback that returns true has shown the image itself; false falls back
                // to setting it on the view. onCompleted fires in both cases.
                if (options.getLoader() != null) {
                    if (!options.getLoader().onReady(resource, options.getModel())) {
                        super.onResourceReady(resource, transition);
                    }
                } else {
                    super.onResourceReady(resource, transition);
                }

                if (options.getListener() != null) options.getListener().onCompleted();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Same rule for failures: true from the ErrorCallback skips the default error
                // drawable handling.
                if (options.getErrorListener() != null) {
                    if (!options.getErrorListener().onError(e, options.getModel())) {
                        super.onLoadFailed(e, errorDrawable);
                    }
                } else {
                    super.onLoadFailed(e, errorDrawable);
                }
            }
        });

    }

    static class NoOpRequestListener implements RequestListener<Object, GlideDrawable> {

        @Override
        public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    }
}
