package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;

import io.reactivex.Observable;

import java.util.List;

public interface FolderRepository {
    void saveFolder(FolderInfo folderInfo);

    /**
     * The only lookup here declared to throw a checked exception.
     */
    FolderInfo findFolderByName(String folderName) throws Exception;

    /**
     * Folders can be named by Integer id or by alias string; both lookups take a default name.
     */
    Observable<String> observeFolderName(Integer folderId, String defaultFolderName);

    void deleteFolder(FolderInfo folderInfo);

    FolderInfo getFolderById(Integer id);

    Observable<String> observeFolderNameByAlias(String folderAlias, String defaultFolderName);

    List<FolderInfo> queryAll();
}
