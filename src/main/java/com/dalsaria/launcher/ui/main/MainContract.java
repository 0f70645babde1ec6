/*
 * Contract for the main screen: the viewer shows app items, app menus, folders and folder editors,
 * while the presenter turns a GeneralItem into those calls. The presenter also exposes settings
 * checks, download observer registration, third-party app loading, a settings refresh and an
 * hourly timer.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.mvp.BaseView;
import com.dalsaria.mvparchitecture.viewer.MvpView;

public interface MainContract {
    interface MainViewerApi extends MvpView {
        /**
         * MainPresenterImpl.showAppInfo passes layer 1.
         */
        void showAppItem(AppInfo info, int layer);

        void showAppMenu(AppInfo item);

        void showFolder(FolderInfo folderInfo);

        void showFolderEditor(FolderInfo folderInfo);
    }

    interface MainPresenterApi extends BaseView {
        void showAppInfo(GeneralItem item);

        void launchOrInstall(GeneralItem item);

        void showFolderDetail(GeneralItem item);

        void showFolderEditor(GeneralItem item);

        Boolean isAutoCleanEnabled();

        void loadThirdpartApps();

        void unregisterDownloadObserver();

        void refreshSettings();

        void registerDownloadObserver();

        boolean isScreensaverEnabled();

        void startHourlyTimer();
    }
}
