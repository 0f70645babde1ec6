/*
 * Reads and writes shortcuts and folders. Shortcuts can be observed as a whole list or one at a
 * time by int id, or fetched synchronously, and folders can be found by a timestamp string. The
 * methods declaring throws may fail with any checked Exception.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;

import io.reactivex.Observable;

import java.util.List;

public interface ShortcutRepository {
    Observable<List<Shortcut>> observeAllShortcuts();

    Observable<Shortcut> observeShortcut(int shortcutId);

    Observable<String> addPackageToFolder(Integer folderId, String packageName);

    void deleteShortcut(Shortcut shortcut);

    void saveShortcut(Shortcut shortcut);

    List<Shortcut> getAllShortcuts() throws Exception;

    FolderInfo findFolderByTimeStamp(String timeStamp) throws Exception;

    void saveFolder(FolderInfo folderInfo);

    List<FolderInfo> getAllFolders();
}
