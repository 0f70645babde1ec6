/*
 * Defines the view and presenter interfaces for the site-edit dialogs. The presenter loads app
 * pages and folder contents, assigns a shortcut, and adds an app to a folder. The view receives
 * loaded pages as a list of AppPageListVm.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.content.Context;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.mvp.BaseView;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppPageListVm;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import java.util.List;

/**
 * siteEditDialog的逻辑处理类
 */

public interface SiteEditContract {

    interface Viewer extends MvpView {

        void showAppList(List<AppPageListVm> appPageListVm);

    }

    interface Presenter extends BaseView {

        /**
         * Results come back through Viewer.showAppList.
         */
        void loadAppList(Context context);

        /**
         * fromIndex is the position the dialog received through setFromIndex.
         */
        void setShortcut(AppInfoVm appInfoVm, int fromIndex);

        void addAppToFolder(Integer folderId, String packageName);

        void loadFolderApps(FolderInfo folderInfo);

        void loadAppsOutsideFolders(FolderInfo folderInfo);
    }

}
