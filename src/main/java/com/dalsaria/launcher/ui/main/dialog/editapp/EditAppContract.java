/*
 * Pairs the edit-app presenter, which takes package names or AppInfo records, with a view that
 * receives a single AppInfo through showAppInfo.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.mvparchitecture.presenter.MvpPresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

public interface EditAppContract {

    interface EditAppPresenter extends MvpPresenter {

        void loadAppInfo(String packageName);

        void deleteAppInfo(String packageName);

        void resetLaunchTimes(AppInfo app);

        void topApp(AppInfo app);

    }

    interface EditAppView extends MvpView {

        void showAppInfo(AppInfo appInfo);

    }
}
