/*
 * Presenter for the main launcher screen. It injects its dependencies from the application
 * component in the constructor, keeps the viewer through a WeakReference, and turns GeneralItem
 * actions into viewer calls. App and folder lookups pass through the db scheduler and deliver on
 * the main scheduler, and every subscription is handed to addDisposable. It also owns a
 * DownloadManager observer that post-processes completed downloads, an hourly timer tied to the
 * password-lock setting, and a third-party app fetch that posts a recommended-apps refresh event;
 * onViewerDestroy removes the download observer.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.ThirdpartAppRepository;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.impl.AppLauncher;
import com.dalsaria.launcher.impl.AppRemover;
import com.dalsaria.launcher.impl.LauncherBridge;
import com.dalsaria.launcher.receiver.AutoClearNotifier;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.error.ApiError;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.mvparchitecture.viewer.MvpView;
import com.dangbeimarket.downloader.DownloadManager;
import com.dangbeimarket.downloader.entities.DownloadEntry;
import com.dangbeimarket.downloader.notify.DataWatcher;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MainPresenterImpl extends BasePresenter implements MainContract.MainPresenterApi {
    @Inject
    DeviceInfoProvider configInteractor;
    @Inject
    FolderRepository folderInteractor;
    @Inject
    SettingsRepository settingsInteractor;
    @Inject
    ThirdpartAppRepository thirdpartInteractor;
    @Inject
    KeyValueStore prefsInteractor;
    @Inject
    AppInfoStore appInteractor;

    /**
     * The current download observer. registerDownloadObserver replaces it;
     * unregisterDownloadObserver removes it from DownloadManager but leaves this field set.
     */
    private DataWatcher dataWatcher;

    /**
     * Set once the hourly interval is subscribed and cleared when it stops itself;
     * startHourlyTimer uses it as the guard against starting a second interval.
     */
    private Disposable timerDisposable;

    /**
     * Weak, so the presenter does not keep the viewer alive; every callback reaches the viewer
     * through get().
     */
    private WeakReference<MainContract.MainViewerApi> viewer;

    public MainPresenterImpl(MvpView view) {


        // Must run first, because every later call reads the @Inject fields that this fills
        // through the application's InteractorComponent.
        getAppComponent().inject(this);

        viewer = new WeakReference<>((MainContract.MainViewerApi) view);
        bind(view);
    }

    @Override
    public Boolean isAutoCleanEnabled() {
        return settingsInteractor.isAutoCleanOn();
    }

    @Override
    public void showAppInfo(GeneralItem item) {
        // findAppInfo runs while just() is being built, on the calling thread; only saveAppInfo in
        // doOnNext runs on the db scheduler.
        Observable.just(findAppInfo(item))
                .doOnNext(appInfo -> appInteractor.saveAppInfo(appInfo))
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver() {
                    @Override
                    public void onNextCompat(Object o) {
                        handleAppInfo((AppInfo) o);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    public void handleAppInfo(AppInfo info) {
                        if (info != null) {
                            viewer.get().showAppItem(info, 1);
                        }
                    }
                });
    }

    @Override
    public void launchOrInstall(GeneralItem item) {
        // If the package is not installed, the item is opened through AppLauncher; if it is
        // installed, its AppInfo is looked up or created, saved, and shown as an app menu.
        if (!AppUtils.isAppInstalled(item.getPackageName())) {
            try {
                // ContextUtils.findActivity resolves an Activity from the viewer's context for
                // AppLauncher.open.
                AppLauncher.open(ContextUtils.findActivity(viewer.get().context()), item);
            } catch (Exception e) {
                // A failure to open is only logged; the viewer is not told.
                ThrowableExtension.printStackTrace(e);
            }
        } else {
           // Same pipeline as showAppInfo, except that it ends in showAppMenu.
           Observable.just(findAppInfo(item))
                    .doOnNext(appInfo -> appInteractor.saveAppInfo(appInfo))
                    .subscribeOn(AppSchedulers.db())
                    .observeOn(AppSchedulers.main())
                    .subscribe(new CompatObserver() {
                        @Override
                        public void onNextCompat(Object o) {
                            handleAppInfo((AppInfo) o);
                        }

                        @Override
                        public void onSubscribeCompat(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        public void handleAppInfo(AppInfo info) {
                            if (info != null) {
                                viewer.get().showAppMenu(info);
                            }
                        }
                    });
        }
    }

    @Override
    public void showFolderDetail(GeneralItem item) {
        // Observable.create defers the folder query until subscription, so it runs on the db
        // scheduler; the emitter sends one value and never signals completion.
        Observable.create((e) -> {
            e.onNext(folderInteractor.getFolderById(item.getFolderId()));
        }).subscribeOn(AppSchedulers.db())
        .observeOn(AppSchedulers.main())
        .subscribe(new CompatObserver() {
            @Override
            public void onNextCompat(Object o) {
                handleFolderInfo((FolderInfo) o);
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
                addDisposable(disposable);
            }

            public void handleFolderInfo(FolderInfo info) {
                if (info != null) {
                    viewer.get().showFolder(info);
                }
            }
        });
    }

    @Override
    public boolean isScreensaverEnabled() {
        return  settingsInteractor.isScreensaverOn();
    }

    @Override
    public void showFolderEditor(GeneralItem item) {
        // Same lookup as showFolderDetail, but the result opens the folder editor.
        Observable.create((e) -> {
            e.onNext(folderInteractor.getFolderById(item.getFolderId()));
        }).subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver() {
            @Override
            public void onNextCompat(Object o) {
                handleFolderInfo((FolderInfo) o);
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
                addDisposable(disposable);
            }

            public void handleFolderInfo(FolderInfo info) {
                if (info != null) {
                    viewer.get().showFolderEditor(info);
                }
            }
        });
    }

    @Override
    public void startHourlyTimer() {
        // Returns while an interval is active, so repeated calls do not stack timers.
        if(timerDisposable!=null){
            return;
        }

        // An active password lock forces the static hideIcon flag on; if neither the lock nor the
        // flag is set, no timer starts.
        if (settingsInteractor.isPasswordLockOn()) {
            ZMApplication.hideIcon = true;
        }
        if (ZMApplication.hideIcon) {

            // The first tick fires immediately (delay 0), then once an hour; there is no
            // observeOn, so the ticks and the callbacks below run on the io scheduler.
            Observable.interval(0, 1, TimeUnit.HOURS)
                    .subscribeOn(AppSchedulers.io())
                    .subscribe(new CompatObserver() {
                        @Override
                        public void onNextCompat(Object o) {
                            handleTick((Long)o);
                        }

                        @Override
                        public void onSubscribeCompat(Disposable disposable) {
                            addDisposable(disposable);
                            // Stored at subscription time so handleTick can later dispose this
                            // same interval.
                            timerDisposable=disposable;
                        }

                        @Override
                        public void onErrorCompat(ApiError e) {
                            super.onErrorCompat(e);
                            viewer.get().showToast(e.getMessage());
                        }

                        public void handleTick(Long aLong){
                            // Each tick rereads the lock. While it is on, hideIcon stays true;
                            // once it is off, the interval disposes itself and clears the field so
                            // a later startHourlyTimer can start again, while hideIcon is left as
                            // it was.
                            boolean wasHidden=settingsInteractor.isPasswordLockOn();
                            if (wasHidden) {
                                ZMApplication.hideIcon = true;
                            } else {
                                timerDisposable.dispose();
                                timerDisposable=null;
                            }
                        }
                    });
        }
    }

    private AppInfo findAppInfo(GeneralItem item) {
        // Returns the stored AppInfo for the package, or one built by newAppInfo when there is no
        // stored record, so the pipelines always have a value to save.
        AppInfo installed = appInteractor.findAppInfo(item.getPackageName());
        if (installed == null) {
            installed = appInteractor.newAppInfo(item.getPackageName());
        }
        return installed;
    }

    @Override
    public void unregisterDownloadObserver() {
        if (dataWatcher != null) {
            DownloadManager.getInstance(viewer.get().context()).removeObserver(dataWatcher);
        }
    }

    @Override
    public synchronized void registerDownloadObserver() {
        if (dataWatcher != null) {
            DownloadManager.getInstance(viewer.get().context()).removeObserver(dataWatcher);
        }
        this.dataWatcher = new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry downloadEntry) {
                if (downloadEntry == null) {
                    return;
                }
                // Only the completed status does anything; every other status leaves the switch
                // without action.
                switch (downloadEntry.status) {
                    case completed:
                        // A completed download whose package is still not installed has its file
                        // passed to AppRemover.processApk, followed by
                        // AutoClearNotifier.notifyChange; any exception is logged and swallowed.
                        if (!AppUtils.isAppInstalled(downloadEntry.packName)) {
                            try {
                                AppRemover.processApk(DownloadManager.getInstance(viewer.get().context()).getDownloadFile(downloadEntry.url));
                                AutoClearNotifier.notifyChange();
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                        // When the manager reports no tasks left, the watcher removes itself.
                        List allTasks = DownloadManager.getInstance(viewer.get().context()).getAllTasks();
                        if (allTasks == null || allTasks.size() == 0) {
                            unregisterDownloadObserver();
                        }
                        break;
                }
            }
        };
        DownloadManager.getInstance(viewer.get().context())
                .addObserver(dataWatcher);
    }

    @Override
    public void loadThirdpartApps() {
        // The fetched list is ignored: each emission only posts
        // UpdateRecommendedAppInformationEvent. There is no observeOn, so that runs on the io
        // scheduler.
        thirdpartInteractor.fetchThirdpartApps()
                .subscribeOn(AppSchedulers.io())
                .subscribe(new CompatObserver<List<ThirdpartAppBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(List<ThirdpartAppBean> thirdpartAppBeans) {
                        UpdateRecyclerViewDataEvent.UpdateRecommendedAppInformationEvent();
                    }
                });
    }

    @Override
    public void onViewerDestroy() {
        super.onViewerDestroy();
        // Runs after the base teardown, so no download callback outlives the viewer's destruction
        // through this presenter.
        unregisterDownloadObserver();
    }

    @Override
    public void refreshSettings() {
        // Only delegates to LauncherBridge; no presenter state changes.
        LauncherBridge.reloadSettings();
    }


}
