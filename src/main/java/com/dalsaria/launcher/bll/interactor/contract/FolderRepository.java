package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;

import io.reactivex.Observable;

import java.util.List;

public interface FolderRepository {
    void deleteFolder(FolderInfo folderInfo);

    /**
     * The only lookup here declared to throw a checked exception.
     */
    FolderInfo findFolderByTimeStamp(String timeStamp) throws Exception;

    /**
     * Both add the package to a folder, found by Integer id or by name, and emit the folder's name.
     */
    Observable<String> addPackageToFolder(Integer folderId, String packageName);

    void saveFolder(FolderInfo folderInfo);

    FolderInfo getFolderById(Integer id);

    Observable<String> addPackageToFolderNamed(String folderName, String packageName);

    List<FolderInfo> queryAll();
}
