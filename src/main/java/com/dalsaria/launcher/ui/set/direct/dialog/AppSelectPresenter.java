/*
 * Builds the list of installed apps of type THIRD_APP on the db scheduler, splits it into pages of
 * ten, and hands the result to the viewer on the main scheduler. The constructor injects its own
 * dependencies, keeps the viewer only through a weak reference and binds it to the base presenter.
 * Each load's subscription is passed to addDisposable from the base presenter.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppPageListVm;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AppSelectPresenter extends BasePresenter implements AppSelectContract.Presenter {
    /**
     * Weak so that the presenter does not hold the dialog strongly; it is read with get() only
     * when results arrive.
     */
    private WeakReference<AppSelectContract.Viewer> viewer;

    @Inject
    public AppSelectPresenter(MvpView viewer) {
        getAppComponent().inject(this);
        // The injected MvpView must also implement Viewer, or this cast throws ClassCastException.
        this.viewer = new WeakReference<>((AppSelectContract.Viewer) viewer);
        bind(viewer);
    }

    /**
     * Emits one list per call. The list is empty when AppUtils returns null; otherwise it holds
     * one AppPageListVm with every app. An empty but non-null app list still yields one
     * AppPageListVm with no pages. Example: 23 apps give pages of 10, 10 and 3.
     */
    public void loadThirdPartyApps() {
        Observable.create((ObservableOnSubscribe<List<AppPageListVm>>) emitter -> {
            List<AppPageListVm> appPageListVmList = new ArrayList<>();
            ArrayList<AppInfoVm> appInfoVms = new ArrayList<>();
            AppPageListVm appPageListVm = new AppPageListVm();
            List<AppUtils.AppInfo> apps = AppUtils.getAppsByType("THIRD_APP");
            if (apps == null) {
                emitter.onNext(appPageListVmList);
                return;
            }

            int size = apps.size();
            for (int i = 0; size > i; i++) {
                // Only the package name is copied into a fresh AppInfo, and every item gets type
                // 1.
                AppInfoVm appInfoVm = new AppInfoVm(new AppInfo());
                appInfoVm.getModel().setPackageName(apps.get(i).getPackageName());
                appInfoVm.setType(1);
                appInfoVms.add(appInfoVm);
                // A page is added as soon as it reaches ten items, and a new list is started, so
                // pages never share a list.
                if (appInfoVms.size() == 10) {
                    appPageListVm.addPage(appInfoVms);
                    appInfoVms = new ArrayList<>();
                }
            }
            // This guard stops an empty trailing page from being added. Example: 20 apps give
            // exactly two full pages.
            if (appInfoVms.size() > 0) {
                appPageListVm.addPage(appInfoVms);
            }
            appPageListVmList.add(appPageListVm);
            emitter.onNext(appPageListVmList);
        })
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<List<AppPageListVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<AppPageListVm> value) {
                        viewer.get().showAppList(value);
                    }
                });

    }

}
