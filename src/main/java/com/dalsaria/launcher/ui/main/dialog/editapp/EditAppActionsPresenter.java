/*
 * Backs the edit-app dialog with four actions on stored AppInfo records: load or create one and
 * show it, zero its launch count, save it for topping, and delete it by package name. The load and
 * delete actions run on the caller's thread. The reset and topping actions wrap their store work
 * in an Observable on the db scheduler. The injected store holds all data. The presenter keeps
 * only that store and a weak view reference. After the reset and topping writes it posts
 * UpdateRecyclerViewDataEvent signals so lists reload.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.error.ApiError;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class EditAppActionsPresenter extends BasePresenter implements EditAppContract.EditAppPresenter {

    /**
     * Package-visible so the members injector can assign it directly; the constructor's inject
     * call sets it.
     */
    @Inject
    AppInfoStore appInfoInteractor;
    private WeakReference<EditAppContract.EditAppView> viewer;

    /**
     * The viewer must also implement EditAppContract.EditAppView, or the cast throws
     * ClassCastException. Injection comes first so appInfoInteractor is set before any action
     * runs. The viewer is held only weakly.
     */
    public EditAppActionsPresenter(MvpView viewer) {

        getAppComponent().inject(this);

        this.viewer = new WeakReference<>((EditAppContract.EditAppView) viewer);

        bind(viewer);
    }

    @Override
    public void loadAppInfo(String packageName) {

        // If no record exists, a new one is created and saved before it is shown, so the first
        // open of a package persists a row. For example, the first call for a package finds
        // nothing, then calls newAppInfo, saveAppInfo and showAppInfo. A second call finds that
        // row.
        AppInfo appInfo = appInfoInteractor.findAppInfo(packageName);
        if (appInfo == null) {
            appInfo = appInfoInteractor.newAppInfo(packageName);
            appInfoInteractor.saveAppInfo(appInfo);
        }
        viewer.get().showAppInfo(appInfo);
    }

    @Override
    public void resetLaunchTimes(AppInfo app) {

        // Store lookup, zeroing and save run on the db scheduler, and the result is observed on
        // main, so the reset event is posted from the main thread. Only the package name of app is
        // used. The stored record is reloaded, so other fields changed on the passed object are
        // not written. A missing record is created and saved with a count of zero.
        Observable.<Void>create(emitter -> {
            AppInfo appInfo = appInfoInteractor.findAppInfo(app.getPackageName());
            if (appInfo == null) {
                appInfo = appInfoInteractor.newAppInfo(app.getPackageName());
            }
            appInfo.setLaunchTimes(0);
            appInfoInteractor.saveAppInfo(appInfo);

            emitter.onComplete();
        })
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<Void>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(Void aVoid) {
                        onResetDone(aVoid);
                    }

                    // The Void stream emits no item, so the reset ends here.
                    @Override
                    public void onCompleteCompat() {
                        onResetDone(null);
                    }

                    @Override
                    public void onErrorCompat(ApiError apiError) {
                    }

                    // Posts the reset event that tells lists to refresh; onCompleteCompat reaches
                    // it.
                    public void onResetDone(Void aVoid) {
                        UpdateRecyclerViewDataEvent.ResetAppEvent();
                    }
                });

    }

    @Override
    public void topApp(AppInfo app) {

        // Saves the passed record exactly as given, so whatever the caller changed on app is what
        // gets persisted. No observeOn is applied, so the topping event is posted from the db
        // thread right after the save.
        Observable.<Void>create(emitter -> {

            appInfoInteractor.saveAppInfo(app);

            UpdateRecyclerViewDataEvent.ToppingEvent();
            emitter.onComplete();

        })
                .subscribeOn(AppSchedulers.db())
                .subscribe(new CompatObserver<Void>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(Void aVoid) {
                        onToppingDone(aVoid);
                    }

                    public void onToppingDone(Void aVoid) {

                    }
                });
    }

    @Override
    public void deleteAppInfo(String packageName) {

        // Runs synchronously on the caller's thread and posts no view update or event.
        appInfoInteractor.deleteAppInfo(packageName);
    }
}
