package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;

import io.reactivex.Observable;

import java.util.List;

public interface FolderShortcutRepository {
    Observable<String> addPackageToFolder(Integer folderId, String packageName);
    void deleteFolder(FolderInfo folderInfo);
    void saveFolder(FolderInfo folderInfo);
    List<FolderInfo> getAllFolders();
    /**
     * Empties the home-screen slots that hold the folder; the id is boxed, so null can be passed.
     */
    void deleteFolderShortcuts(Integer folderId);
    FolderInfo getFolderById(Integer id);
    void deleteShortcut(Shortcut shortcut);
    /**
     * Renames the package's home-screen shortcuts, not a folder.
     */
    void renameAppShortcuts(String packageName, String appName);
    Observable<String> addPackageToFolderNamed(String folderName, String packageName);
}
