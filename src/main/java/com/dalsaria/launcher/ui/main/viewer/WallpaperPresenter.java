/*
 * Keeps the launcher wallpaper in step with a repository through one-off reads, a periodic timer
 * that pulls the next wallpaper, and saving of each new wallpaper. changeWallpaper and
 * loadWallpaper both deliver into one shared observer. That observer compares each result with the
 * last applied address and calls the view only on a change. refreshWallpaper arms the timer, and
 * setWallpaperVisible either arms it or disposes it.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.WallpaperTitleRepository;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.error.ApiError;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.MvpView;
import com.renlevel.tvlauncher.AppConfig;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class WallpaperPresenter extends BasePresenter implements WallpaperContract.WallpaperPresenter {

    public final static String TAG = WallpaperPresenter.class.getName();

    @Inject WallpaperTitleRepository wallpaperInteractor;
    @Inject DeviceInfoProvider preferences;
    @Inject SettingsRepository configInteractor;
    private WeakReference<WallpaperContract.WallpaperView> viewer;
    private Disposable timerDisposable;

    /**
     * Starts empty so the first result always differs and reaches the view; afterwards it holds a
     * wallpaper's downloadUrl or a fixed marker string for the default background.
     */
    private String currentWallpaperUrl = "";
    /**
     * The same instance is subscribed by every changeWallpaper and loadWallpaper call, so its
     * comparison state carries across streams; each new subscription is still added through
     * addDisposable.
     */
    private CompatObserver<Object> wallpaperObserver = new CompatObserver<Object>() {
        @Override
        public void onSubscribeCompat(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNextCompat(Object obj) {
            if (obj instanceof WallpaperBean) {
                WallpaperBean wallpaperBean = (WallpaperBean) obj;
                // Example: two beans with the same downloadUrl in a row cause one setWallpaperBean
                // call, and the second is dropped.
                if (!TextUtils.equals(currentWallpaperUrl, wallpaperBean.downloadUrl)) {
                    currentWallpaperUrl = wallpaperBean.downloadUrl;
                    viewer.get().setWallpaperBean(wallpaperBean);
                }
            } else {
                // Any non-bean value means the default background, which is applied by passing
                // null to the view once, until a bean replaces it.
                if (!TextUtils.equals(currentWallpaperUrl, "R.drawable.bg_launcher_default")) {
                    currentWallpaperUrl = "R.drawable.bg_launcher_default";
                    viewer.get().setWallpaperBean(null);
                }
            }
        }

        @Override
        public void onErrorCompat(ApiError apiError) {
            super.onErrorCompat(apiError);

            // Errors fall back to the default background the same way, and only if it is not
            // already applied.
            if (!TextUtils.equals(currentWallpaperUrl, "R.drawable.bg_launcher_default")) {
                currentWallpaperUrl = "R.drawable.bg_launcher_default";
                viewer.get().setWallpaperBean(null);
            }
        }
    };

    public WallpaperPresenter(MvpView view) {
        getAppComponent().inject(this);
        viewer = new WeakReference<>((WallpaperContract.WallpaperView) view);
        bind(view);
    }


    @Override
    public synchronized void setWallpaperVisible(boolean visible) {
        // Showing restarts the timer through refreshWallpaper; hiding only stops the timer and
        // leaves the current wallpaper in place.
        if (visible) {
            refreshWallpaper();
        } else {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
        }
    }

    @Override
    public void changeWallpaper() {
        wallpaperInteractor.observeCurrentWallpaper()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(wallpaperObserver);
    }

    @Override
    public void refreshWallpaper() {
        // Any previous timer is stopped first, so when auto-replace is off this call just cancels
        // periodic updates.
        dispose(timerDisposable);
        if (configInteractor.isAutoReplaceWallpaperOn()) {
            // 1 小时同步一次信息
            Observable.interval(AppConfig.FALSE ? 10 : 60 * 60, TimeUnit.SECONDS)
                    .subscribe(new CompatObserver<Long>() {
                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            timerDisposable = d;
                            addDisposable(timerDisposable);
                        }

                        @Override
                        public void onNextCompat(Long ms) {
                            onTick(ms);
                        }

                        private void onTick(Long ms) {
                            loadWallpaper();
                        }
                    });
        }
    }

    @Override
    public void loadWallpaper() {
        wallpaperInteractor.observeNextWallpaper()
                .doOnNext(obj -> {
                    if (obj instanceof WallpaperBean) {
                        wallpaperInteractor.saveWallpaperAsync((WallpaperBean) obj).subscribe(new CompatObserver<Boolean>() {
                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                addDisposable(d);
                            }

                            @Override
                            public void onNextCompat(Boolean saved) {
                                onSaved(saved);
                            }

                            private void onSaved(Boolean saved) {
                            }
                        });
                    }
                })
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .filter(obj -> viewer.get().isWallpaperShown())
                .subscribe(wallpaperObserver);
    }

}
