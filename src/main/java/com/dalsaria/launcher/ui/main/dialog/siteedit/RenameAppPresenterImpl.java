/*
 * Carries out an app rename. The constructor injects the store and the shortcut repository, keeps
 * a weak reference to the dialog and binds it. renameApp then saves the AppInfo, renames the
 * shortcuts for its package to its current name, and posts an app-name update event.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderShortcutRepository;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * 重命名控件处理类
 */

public class RenameAppPresenterImpl extends BasePresenter implements RenameAppContract.Presenter {

    /**
     * Weak, so the presenter does not keep a closed dialog alive.
     */
    private WeakReference<RenameAppContract.Viewer> viewer;

    @Inject
    AppInfoStore appInteractor;

    @Inject
    FolderShortcutRepository appNameUpdater;


    /**
     * Dependencies are injected before binding. The view must be a RenameAppContract.Viewer, or the
     * cast throws.
     */
    public RenameAppPresenterImpl(MvpView view) {
        getAppComponent().inject(this);
        this.viewer = new WeakReference<>((RenameAppContract.Viewer) view);
        this.bind(view);

    }

    @Override
    public void renameApp(AppInfo appInfo) {
        appInteractor.saveAppInfo(appInfo);
        appNameUpdater.renameAppShortcuts(appInfo.getPackageName(), appInfo.getAppname());
        UpdateRecyclerViewDataEvent.UpdateAppNameEvent();
    }


}
