/*
 * Shows the launcher wallpaper as the activity background, choosing a blurred or plain version
 * from a caller-supplied state. Wallpaper beans arrive through setWallpaperBean, which calls
 * loadWallpaper. That method resolves a URL or the built-in default resource, checks a private
 * DiskLruCache while offline, and loads through Glide into a target that hands the drawable to a
 * BackgroundManager. Bus events, activity resume and refreshPresenter all drive the presenter
 * through the same hide, change, refresh sequence. Loads are dropped until setBuild supplies a
 * config, and onDestroy undoes the registrations, the background and the cache.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.StringSignature;
import com.dalsaria.calendar.ui.base.BaseImageView;
import com.dalsaria.launcher.bll.interactor.comb.StrippedAuthUrl;
import com.dalsaria.launcher.bll.interactor.config.SystemSettings;
import com.dalsaria.launcher.bll.rxevents.UpdateWallpaperServiceEvent;
import com.dalsaria.launcher.bll.rxevents.WallpaperChangerEvent;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.help.FaultToleranceHelp;
import com.dalsaria.launcher.impl.background.BackgroundManager;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.launcher.util.glide.ExternalDiskCacheFactory;
import com.dalsaria.launcher.util.glide.cache.CacheKey;
import com.dalsaria.launcher.util.glide.cache.CacheKeyGenerator;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.UrlUtils;
import com.dalsaria.xfunc.func.XAction1;
import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xlog.XLog;
import com.renlevel.tvlauncher.R;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AutoWallpaperImageView extends BaseImageView implements WallpaperContract.WallpaperView {

    /**
     * Injected during setup, before anything calls it. It receives the visibility and change calls
     * from the bus subscribers, resume and refreshPresenter, plus loadWallpaper when an offline
     * wallpaper has no cached copy.
     */
    @Inject
    WallpaperContract.WallpaperPresenter presenter;
    /**
     * Supplies the directory for the cache opened in initDiskCache; the constructor runs setup
     * first, so this is injected before it is read.
     */
    @Inject
    ExternalDiskCacheFactory diskCacheProvider;


    /**
     * Kept so onDestroy can unregister them; both stay null when no activity is found for the
     * context.
     */
    RxSubscription<UpdateWallpaperServiceEvent> updateWallpaperObserver;
    RxSubscription<WallpaperChangerEvent> wallpaperChangerObserver;

    private BackgroundManager backgroundManager;

    /**
     * Null until setBuild is called.
     */
    private Builder viewerConfig;
    private WallpaperBean wallpaperBean;
    /**
     * Bean whose drawable was last handed to the BackgroundManager; lets the offline path skip the
     * cache check when the same URL is requested again.
     */
    private WallpaperBean lastBean;

    /**
     * Suppliers are queried at load time, not stored as values; stateSupplier returning true means
     * the page is shown and the wallpaper should be unblurred.
     */
    public static class Builder {
        private XFunc0<Boolean> stateSupplier;
        private XFunc0<Boolean> shownSupplier;
        private XFunc0<Boolean> enabledSupplier;
        private XAction1<GlideDrawable> loadCallback;

        public Builder setEnabledSupplier(XFunc0<Boolean> supplier) {
            this.enabledSupplier = supplier;
            return this;
        }

        public Builder setShownSupplier(XFunc0<Boolean> supplier) {
            this.shownSupplier = supplier;
            return this;
        }

        public Builder setStateSupplier(@NonNull XFunc0<Boolean> supplier) {
            this.stateSupplier = supplier;
            return this;
        }
    }


    public AutoWallpaperImageView(Context context) {
        this(context, null);
    }

    public AutoWallpaperImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoWallpaperImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: setup performs injection, which initDiskCache needs for
        // diskCacheProvider.
        setup(context);
        initDiskCache();
    }

    private void initDiskCache() {
        this.glideKeyCache = new CacheKeyGenerator();
        File cacheDirectory = diskCacheProvider.getCacheDirectory();
        try {
            // App version 1, one value per entry, and a size cap of 250 * 1024 * 1024 =
            // 262,144,000 bytes.
            this.diskCache = DiskLruCache.open(
                    new File(cacheDirectory.getAbsolutePath()),
                    1, 1, 250 * 1024 * 1024L);
        } catch (IOException | NullPointerException e) {
            // The caught NullPointerException covers a null cache directory; in either failure
            // diskCache stays null.
            e.printStackTrace();
        }
    }

    private void attachBackground(Activity activity) {
        // The manager is obtained once per view, with auto-release off so stopping the activity
        // keeps it; onDestroy releases it instead.
        if (backgroundManager == null) {
            backgroundManager = BackgroundManager.getInstance(activity);
            backgroundManager.setAutoReleaseOnStop(false);
        }
        // Guarded so the call can be repeated on every resume without attaching twice.
        if (!backgroundManager.isAttached())
            backgroundManager.attach(this);
    }

    private void setup(Context context) {
        setScaleType(ScaleType.FIT_XY);
        getViewerComponent().inject(this);
        Activity activity = ContextUtils.findActivity(context);
        // Without an activity, no background, bus subscriptions or lifecycle observer are set up.
        if (activity == null) return;
        attachBackground(activity);

        updateWallpaperObserver = EventBus.getInstance().register(UpdateWallpaperServiceEvent.class);
        // observeOn main keeps every presenter call from these events on the main thread.
        updateWallpaperObserver.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(updateWallpaperObserver.new RxSubscriber<UpdateWallpaperServiceEvent>() {
                    @Override
                    public void onNextCompat(UpdateWallpaperServiceEvent bean) {
                        presenter.setWallpaperVisible(bean.isOpen);
                    }
                });

        wallpaperChangerObserver = EventBus.getInstance().register(WallpaperChangerEvent.class);
        wallpaperChangerObserver.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(wallpaperChangerObserver.new RxSubscriber<WallpaperChangerEvent>() {
                    @Override
                    public void onNextCompat(WallpaperChangerEvent bean) {
                        refreshPresenter();
                    }
                });

        // Only a FragmentActivity gets the resume refresh; other activities rely on the bus events
        // and explicit calls.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    attachBackground(activity);
                    presenter.setWallpaperVisible(false);
                    presenter.changeWallpaper();
                    presenter.refreshWallpaper();
                }
            });
        }
        // Blur radius 15 with sampling 10, shared by every blurred load.
        this.blurTransformation = new BlurTransformation(this.getContext(), 15, 10);
    }

    @Override
    public void onDestroy() {
        if (updateWallpaperObserver != null)
            EventBus.getInstance().unregister(UpdateWallpaperServiceEvent.class.getName(), updateWallpaperObserver);
        if (wallpaperChangerObserver != null)
            EventBus.getInstance().unregister(WallpaperChangerEvent.class.getName(), wallpaperChangerObserver);
        if (backgroundManager != null)
            backgroundManager.release();
        // The cache is closed and set to null last, after the subscriptions that could trigger
        // loads are removed.
        if (diskCache != null) {
            try {
                diskCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            diskCache = null;
        }
        super.onDestroy();
    }

    public void refreshPresenter() {
        presenter.setWallpaperVisible(false);
        presenter.changeWallpaper();
        presenter.refreshWallpaper();
    }

    /**
     * 重新加载壁纸
     */
    public void reloadWallpaper(boolean isBlur) {
        // wallpaperBean is null before the first setWallpaperBean, in which case loadWallpaper
        // substitutes the default.
        this.loadWallpaper(this.wallpaperBean, isBlur);
    }

    private DiskLruCache diskCache;
    private CacheKeyGenerator glideKeyCache;
    private BlurTransformation blurTransformation;

    private void loadWallpaper(WallpaperBean bean, boolean isBlur) {

        // A null bean becomes the sentinel default string so the rest of the method handles one
        // shape.
        if (bean == null) {
            bean = new WallpaperBean();
            bean.downloadUrl = "R.drawable.bg_launcher_default";
        }
        /**
         * 资源ID or 资源Url
         */
        Object url;
        // url ends up either an Integer resource id (empty or sentinel downloadUrl) or the
        // downloadUrl String itself.
        if (TextUtils.isEmpty(bean.downloadUrl)
                || TextUtils.equals(bean.downloadUrl, "R.drawable.bg_launcher_default")) {
            url = R.drawable.bg_launcher_default;
        } else {
            url = bean.downloadUrl;
        }

        /**
         * 无网络时先检查磁盘缓存，没有缓存则交给 presenter 处理
         */
        if (!NetworkUtils.isConnected(getContext()) && url instanceof String) {
            if (UrlUtils.isUrl(String.valueOf(url))) {
                // The offline cache check runs only for a URL that differs from the last applied
                // one.
                if (lastBean == null || !TextUtils.equals(bean.downloadUrl, lastBean.downloadUrl)) {
                    // The key is built from the raw URL and an empty signature, then hashed with
                    // getSafeKey. On a miss the presenter is asked to load instead and nothing is
                    // sent to Glide.
                    CacheKey source = new CacheKey(String.valueOf(url), EmptySignature.obtain());
                    if (FaultToleranceHelp.getFromDiskCache(glideKeyCache.getSafeKey(source), diskCache) == null) {
                        this.presenter.loadWallpaper();
                        return;
                    }
                }
            }

        }

        Object model = url;
        if (url instanceof String && UrlUtils.isUrl(String.valueOf(url))) {
            // Only URL strings are wrapped in StrippedAuthUrl; other strings and resource ids go
            // to Glide unchanged.
            model = new StrippedAuthUrl((String) url);
        }


        // The application context keeps the request from being bound to the activity or view
        // lifecycle.
        DrawableTypeRequest<Object> drawableTypeRequest = Glide.with(getContext().getApplicationContext()).load(model);

        if (isBlur) {
            drawableTypeRequest.bitmapTransform(blurTransformation);
        }
        XLog.i("AutoWallpaperImageView", String.valueOf(url));

        // Only the sentinel string gets the launchTimestamp signature, so a different timestamp
        // yields a different cache key. An empty downloadUrl loads the same resource without it.
        if (TextUtils.equals(bean.downloadUrl, "R.drawable.bg_launcher_default")) {
            drawableTypeRequest.signature(new StringSignature(SystemSettings.launchTimestamp));
        }


        // Copied to an effectively final local because bean may have been reassigned above and the
        // anonymous target captures it.
        WallpaperBean wallpaperBean = bean;
        drawableTypeRequest
                .priority(Priority.HIGH)
                .into(new SimpleTarget<GlideDrawable>() {

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On failure the default background is loaded, blurred when the state
                        // supplier reports not shown. A failed default load is not retried.
                        if (viewerConfig == null || viewerConfig.stateSupplier == null || url instanceof Integer) return;
                        boolean isShown = viewerConfig.stateSupplier.call();
                        loadWallpaper(null, !isShown);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                        if (viewerConfig == null) return;
                        // The callback sees every loaded resource, including ones that are then
                        // discarded for having the wrong blur state.
                        if (viewerConfig.loadCallback != null) viewerConfig.loadCallback.call(resource);

                        boolean shown = viewerConfig.stateSupplier.call();
                        // Applies only when blur matches the current state. For example, a blurred
                        // load (isBlur true) started while hidden that arrives after the page is
                        // shown gives shown true, and true == false fails, so it reloads
                        // unblurred.
                        if (shown == !isBlur) {
                            if (backgroundManager != null) {
                                backgroundManager.setDrawable(resource);
                                // lastBean changes only when a drawable is actually applied.
                                lastBean = wallpaperBean;
                            }
                        } else {
                            loadWallpaper(wallpaperBean, !shown);
                        }
                    }
                });
    }


    /**
     * Must be called for any load result to be applied; the suppliers are read on each load and
     * result.
     */
    public void setBuild(Builder build) {
        this.viewerConfig = build;
    }

    @Override
    public void setWallpaperBean(WallpaperBean wallpaperBean) {
        // A null bean is replaced with the default so later reloads always have a bean.
        if (wallpaperBean == null) {
            wallpaperBean = new WallpaperBean();
            wallpaperBean.downloadUrl = "R.drawable.bg_launcher_default";
        }
        this.wallpaperBean = wallpaperBean;

        // Without a state supplier the bean is stored but nothing is loaded until reloadWallpaper
        // is called.
        if (viewerConfig != null && viewerConfig.stateSupplier != null) {
            boolean shown = viewerConfig.stateSupplier.call();
            if (shown) {
                /**
                 * 展示原始页面
                 */
                loadWallpaper(wallpaperBean, false);
            } else {
                loadWallpaper(wallpaperBean, true);
            }
        }
    }

    @Override
    public boolean isWallpaperShown() {
        // Defaults to true when no config or shown supplier is set.
        if (viewerConfig != null && viewerConfig.shownSupplier != null) {
            return viewerConfig.shownSupplier.call();
        } else {
            return true;
        }
    }
}
