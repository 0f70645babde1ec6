/*
 * Drives the recommended-apps screen: loadAppList fetches app groups, wraps each in a view model,
 * reorders and labels their apps by install and download state, and hands the result to the view
 * on the main thread, while loadData streams the current wallpaper into the view. The view is held
 * through a weak reference set in the constructor, and both repositories are injected there before
 * any load can run. onDownloadSuccess reports a finished download to a stats URL. sortByInstalled
 * is shared by every group and changes the app view models in place.
 */
package com.dalsaria.launcher.ui.necessary;

import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppRepository;
import com.dalsaria.launcher.bll.interactor.contract.WallpaperTitleRepository;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.launcher.ui.necessary.vm.RecommendAppBeanVm;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.error.ApiError;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.mvparchitecture.viewer.MvpView;
import com.dalsaria.xfunc.func.XFunc1;
import com.renlevel.tvlauncher.util.DownloadActionHelper;
import com.renlevel.tvlauncher.util.EncodeUtil;
import com.renlevel.tvlauncher.util.HttpUtil;
import com.dangbeimarket.downloader.entities.DownloadStatus;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AppRecommendPresenter extends BasePresenter implements TvNecessaryContract.Presenter {

    /**
     * The view is held weakly so that a pending stream does not keep it alive. Every use goes
     * through get(), and a result that arrives once the view is gone is dropped.
     */
    private WeakReference<TvNecessaryContract.Viewer> viewRef;
    /**
     * Set by the members injector during the constructor; loadData reads it.
     */
    @Inject
    WallpaperTitleRepository wallpaperInteractor;//壁纸
    /**
     * Set by the members injector during the constructor; loadAppList reads it.
     */
    @Inject
    RecommendAppRepository recommendInteractor;//app推荐

    /**
     * The view must implement TvNecessaryContract.Viewer, or the cast throws ClassCastException.
     * Injection runs before bind, so both repositories are set before any load call.
     */
    public AppRecommendPresenter(MvpView view) {
        this.viewRef = new WeakReference<>((TvNecessaryContract.Viewer) view);
        getAppComponent().inject(this);
        bind(view);
    }

    @Override
    public void loadAppList() {

        // The loading view goes up before the connectivity check, so an offline device replaces it
        // with the error view and no request is made.
        viewRef.get().showLoadingView();
        if (!NetworkUtils.isConnected(viewRef.get().context())) {
            viewRef.get().showErrorView();
            return;
        }

        // No subscribeOn is applied here, so the mapping steps run on whichever thread the
        // repository emits on; only delivery is moved to the main thread.
        recommendInteractor.observeRecommendApps()
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<RecommendAppBean>>>() {
                    @Override
                    public ObservableSource<? extends List<RecommendAppBean>> apply(Throwable throwable) throws Exception {
                        // A failed fetch turns into an empty list, so the view shows the empty
                        // view rather than the error view; onErrorCompat is reached only by errors
                        // thrown in the later steps.
                        return Observable.just(new ArrayList<RecommendAppBean>());
                    }
                })
                .map(new Function<List<RecommendAppBean>, List<RecommendAppBeanVm>>() {
                    @Override
                    public List<RecommendAppBeanVm> apply(List<RecommendAppBean> list) {
                        List<RecommendAppBeanVm> recommendAppBeanVms = new ArrayList<>();
                        for (RecommendAppBean recommendAppBean : list) {
                            RecommendAppBeanVm recommendAppBeanVm = new RecommendAppBeanVm(recommendAppBean);
                            // Both loads run before the next step, which reads getRecommend and
                            // getList to reorder them.
                            recommendAppBeanVm.loadRecommend();
                            recommendAppBeanVm.loadList();
                            recommendAppBeanVms.add(recommendAppBeanVm);
                        }
                        return recommendAppBeanVms;
                    }
                })
                .map(new Function<List<RecommendAppBeanVm>, List<RecommendAppBeanVm>>() {
                    @Override
                    public List<RecommendAppBeanVm> apply(List<RecommendAppBeanVm> list) throws Exception {
                        Map<String, String> packages = new LinkedHashMap<>();
                        // The installed-app set is built once per emission and shared by every
                        // group; the map is used only for key lookups, so duplicate package names
                        // collapse into one entry.
                        List<AppUtils.AppInfo> allApps = AppUtils.getAppsInfo();
                        for (int i = 0, size = allApps.size(); i < size; i++) {
                            packages.put(allApps.get(i).getPackageName(), allApps.get(i).getPackageName());
                        }
                        for (int i = 0; i < list.size(); i++) {
                            // The recommend list and the main list of each group are reordered
                            // separately, each replaced by the new list that sortByInstalled
                            // returns.
                            list.get(i).setRecommend(sortByInstalled(packages, list.get(i).getRecommend()));
                            list.get(i).setList(sortByInstalled(packages, list.get(i).getList()));
                        }
                        return list;
                    }
                })
                .map(new Function<List<RecommendAppBeanVm>, List<RecommendAppBeanVm>>() {
                    @Override
                    public List<RecommendAppBeanVm> apply(List<RecommendAppBeanVm> list) {
                        for (RecommendAppBeanVm appBeanVm : list) {
                            // Runs after the reorder, so it sees the lists in their final order.
                            appBeanVm.buildPackageNames();
                        }
                        return list;
                    }
                })
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<List<RecommendAppBeanVm>>() {

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        // Registers the subscription with the base presenter's disposables.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onErrorCompat(ApiError error) {
                        TvNecessaryContract.Viewer view = viewRef.get();
                        if (view != null) {
                            view.showErrorView();
                        }
                    }

                    @Override
                    public void onNextCompat(List<RecommendAppBeanVm> vms) {
                        TvNecessaryContract.Viewer view = viewRef.get();
                        if (view == null) {
                            return;
                        }
                        // For example, a fetch error reaches here as an empty list and shows the
                        // empty view, while three groups show the list.
                        if (!vms.isEmpty()) {
                            view.showAppList(vms);
                        } else {
                            view.showEmptyView();
                        }
                    }
                });

    }

    /**
     * Shared by every loadData call. Any value that is not a WallpaperBean, and any error, sets
     * the wallpaper to null, so the view falls back to no wallpaper.
     */
    private CompatObserver<Object> wallpaperObserver = new CompatObserver<Object>() {


        @Override
        public void onSubscribeCompat(Disposable disposable) {

        }

        @Override
        public void onNextCompat(Object wallpaper) {
            TvNecessaryContract.Viewer view = viewRef.get();
            if (view == null) {
                return;
            }
            if (wallpaper instanceof WallpaperBean) {
                view.setWallpaperBean((WallpaperBean) wallpaper);
            } else {
                view.setWallpaperBean(null);
            }
        }

        @Override
        public void onErrorCompat(ApiError error) {
            super.onErrorCompat(error);
            TvNecessaryContract.Viewer view = viewRef.get();
            if (view != null) {
                view.setWallpaperBean(null);
            }
        }

    };

    @Override
    public void onDownloadSuccess(String appId) {
        try {
            String url = "http://stats.example/downnum.php";
            // Only type and appid pass through EncodeUtil.encode; the device id is appended as it
            // comes.
            String param = "type=" + EncodeUtil.encode("8")
                    + "&" + "appid=" + EncodeUtil.encode(appId)
                    + "&" + "device_id=" + DeviceUtils.getDeviceIdByHardware(viewRef.get().context());
            // The empty callback ignores the response; any exception while building or sending is
            // caught and printed, so a failed report never reaches the caller.
            HttpUtil.request(url, param, new XFunc1<Object>() {
                @Override
                public void call(Object s) {

                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Marks each app as installed when its package name is a key of filterSource, records its
     * title and download status, and returns a new list with uninstalled apps first and installed
     * ones after, each part keeping its input order. For example, A (installed), B, C (installed)
     * give B, A, C. The AppVm objects are the same instances as in the input and are changed in
     * place.
     */
    private List<AppVm> sortByInstalled(Map<String, String> filterSource, List<AppVm> appVms) {
        List<AppVm> viewModelInstalledList = new ArrayList<>();
        List<AppVm> viewModelNoinstallList = new ArrayList<>();
        List<AppVm> viewModels = new ArrayList<>(appVms);
        List<AppVm> vms = new ArrayList<>();
        AppVm viewModel;
        for (int i = 0, size = viewModels.size(); i < size; i++) {
            viewModel = viewModels.get(i);
            viewModel.setChecked(filterSource.containsKey(viewModel.getModel().packname));
            // The real title is saved in savedTitle before a status text may replace it below.
            // applyStatus restores the title from here.
            viewModel.savedTitle=viewModel.getModel().apptitle;//保存
            DownloadStatus ds = DownloadActionHelper.getDownloadStatus(viewModel.getModel().id);
            // An installed app is shown as completed whatever the download helper reports, but the
            // title below still follows the helper's status.
            if (viewModel.isChecked()) {
                viewModel.downloadStatus = DownloadStatus.completed;
            }else{
                viewModel.downloadStatus = ds;
            }
            // Only these three statuses rewrite the title; any other leaves the saved title in
            // apptitle.
            switch (ds) {
                case waiting:
                   viewModel.getModel().apptitle = "请稍等...";
                    break;
                case downloading:
                    viewModel.getModel().apptitle = "正在下载...";
                    break;
                case paused:
                    viewModel.getModel().apptitle = "已暂停";
                    break;
            }
            if (viewModel.isChecked()) {
                viewModelInstalledList.add(viewModel);
            } else {
                viewModelNoinstallList.add(viewModel);
            }
        }
        vms.addAll(viewModelNoinstallList);//先添加没有安装的APP，自动将安装了的APP放到最后
        vms.addAll(viewModelInstalledList);
        return vms;
    }


    @Override
    public void loadData() {

        // The wallpaper is read on the io scheduler and delivered to wallpaperObserver on the main
        // thread.
        wallpaperInteractor.observeCurrentWallpaper()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(wallpaperObserver);
    }
}
