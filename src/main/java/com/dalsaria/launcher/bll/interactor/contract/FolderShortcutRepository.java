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
     * Deletes by boxed Integer id, so null can be passed; saveFolder takes the object instead.
     */
    void deleteFolderById(Integer folderId);
    FolderInfo getFolderById(Integer id);
    void deleteShortcut(Shortcut shortcut);
    /**
     * Renames by alias, not by id.
     */
    void updateFolderName(String alias, String folderName);
    Observable<String> addPackageToFolderNamed(String folderName, String packageName);
}
