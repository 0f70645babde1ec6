/*
 * Pairs the presenter and viewer interfaces shared by the folder dialogs. A presenter builds
 * option lists of FolderInfo rows and delivers them through showFolders. It changes folders by app
 * package name, folder id or FolderInfo, and reports app additions back through onFolderUpdated.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.mvparchitecture.presenter.MvpPresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import java.util.List;

public interface EditAppFolderContract {
    interface Presenter extends MvpPresenter {
        /**
         * Identifies the folder by name, whereas addAppToFolder takes an Integer folder id.
         */
        void addAppToFolderNamed(String folderName, String packageName);

        void addAppToFolder(Integer folderId, String packageName);

        void loadCreateOptions();

        void loadEditOptions();

        void loadCategoryOptions();

        void loadAddOptions();

        void loadFolderOptions();

        /**
         * Takes a FolderInfo, but the presenter only uses its folder id to find the stored folder.
         */
        void deleteFolder(FolderInfo info);

        void renameFolder(FolderInfo data);

        void moveAppToDesktop(AppInfo appInfo);
    }

    interface Viewer extends MvpView {
        void showFolders(List<FolderInfo> result);

        /**
         * Receives the affected folder id, or null when the change came from addAppToFolderNamed.
         */
        void onFolderUpdated(Integer folderId);
    }
}
