package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.dal.db.local.dao.FolderDao;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;

/**
 * 文件夹的存取: deleteFolder removes the folder, saveFolder stores it (a new folder, without id,
 * is inserted; a known one is updated).
 */
public class FolderInteractorImpl extends AsyncInteractor implements FolderRepository {

    @Inject
    FolderDao folderDao;

    public FolderInteractorImpl() {
        getCommonComponent().inject(this);
    }

    /**
     * Removes the folder's row.
     */
    @Override
    public void deleteFolder(FolderInfo folderInfo) {
        folderDao.deleteById(folderInfo.getFolderId());
    }

    /**
     * Callers look a new folder up by the timeStamp it was stored with; null when none has it.
     */
    @Override
    public FolderInfo findFolderByTimeStamp(String timeStamp) throws Exception {
        return folderDao.queryByTimeStamp(timeStamp);
    }

    /**
     * Adds the package to the folder and emits the folder's name.
     */
    @Override
    public Observable<String> addPackageToFolder(Integer folderId, String packageName) {
        return callWithTimeout(() -> {
            FolderInfo folderInfo = folderDao.queryById(folderId);
            addPackage(folderInfo, packageName);
            return folderInfo.getFolderName();
        });
    }

    /**
     * Stores the folder: inserted when it has no id or no row yet, updated otherwise.
     */
    @Override
    public void saveFolder(FolderInfo folderInfo) {
        if (folderInfo.getFolderId() == null || folderDao.update(folderInfo) == 0) {
            folderDao.insert(folderInfo);
        }
    }

    @Override
    public FolderInfo getFolderById(Integer id) {
        return folderDao.queryById(id);
    }

    /**
     * Adds the package to the folder of that name, made first when there is none, and emits the
     * name.
     */
    @Override
    public Observable<String> addPackageToFolderNamed(String folderName, String packageName) {
        return callWithTimeout(() -> {
            for (FolderInfo folderInfo : folderDao.queryAll()) {
                if (folderName.equals(folderInfo.getFolderName())) {
                    addPackage(folderInfo, packageName);
                    return folderName;
                }
            }
            FolderInfo folderInfo = new FolderInfo();
            folderInfo.setFolderName(folderName);
            folderInfo.setPackageNameList(packageName + ";");
            folderInfo.setTimeStamp(String.valueOf(System.currentTimeMillis()));
            folderDao.insert(folderInfo);
            return folderName;
        });
    }

    @Override
    public List<FolderInfo> queryAll() {
        return folderDao.queryAll();
    }

    /**
     * Package lists are ";"-terminated entries, e.g. "a;b;".
     */
    private void addPackage(FolderInfo folderInfo, String packageName) {
        String packageNameList = folderInfo.getPackageNameList() == null ? "" : folderInfo.getPackageNameList();
        if (!(";" + packageNameList).contains(";" + packageName + ";")) {
            folderInfo.setPackageNameList(packageNameList + packageName + ";");
            folderDao.update(folderInfo);
        }
    }
}
