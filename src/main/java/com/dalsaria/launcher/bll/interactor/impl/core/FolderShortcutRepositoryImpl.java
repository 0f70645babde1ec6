/*
 * Serves folder and shortcut edits from one object. Folder calls go unchanged to the
 * FolderRepository taken from the common component, and shortcut calls go through a
 * ShortcutInteractorImpl that this class makes itself. Both fields are set up as the object is
 * constructed, so getCommonComponent() is called once per instance at that point. The shortcut
 * helpers read the whole shortcut list and act on the matching entries one by one.
 */
package com.dalsaria.launcher.bll.interactor.impl.core;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderShortcutRepository;
import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;

import java.util.List;

import io.reactivex.Observable;

/**
 * Folders as the edit dialogs see them: the folder store (same names, same work as
 * FolderRepository) plus the home-screen shortcuts that point at a folder or an app.
 */
public class FolderShortcutRepositoryImpl extends AsyncInteractor implements FolderShortcutRepository {

    private final ShortcutInteractorImpl shortcutInteractor = new ShortcutInteractorImpl();

    private final FolderRepository folderRepository = getCommonComponent().provideFolderRepository();

    @Override
    public Observable<String> addPackageToFolder(Integer folderId, String packageName) {
        return folderRepository.addPackageToFolder(folderId, packageName);
    }

    /**
     * Removes the folder's row.
     */
    @Override
    public void deleteFolder(FolderInfo folderInfo) {
        folderRepository.deleteFolder(folderInfo);
    }

    /**
     * Stores the folder.
     */
    @Override
    public void saveFolder(FolderInfo folderInfo) {
        folderRepository.saveFolder(folderInfo);
    }

    @Override
    public List<FolderInfo> getAllFolders() {
        return folderRepository.queryAll();
    }

    /**
     * Empties the home-screen slots that hold the folder.
     */
    @Override
    public void deleteFolderShortcuts(Integer folderId) {
        for (Shortcut shortcut : shortcutInteractor.queryAll()) {
            // The null check comes first, so a null folderId matches no shortcut, not even
            // shortcuts whose own folder id is null. Each match is removed by its getIndex()
            // value.
            if (folderId != null && folderId.equals(shortcut.getFolderId())) {
                shortcutInteractor.deleteById(shortcut.getIndex());
            }
        }
    }

    @Override
    public FolderInfo getFolderById(Integer id) {
        return folderRepository.getFolderById(id);
    }

    @Override
    public void deleteShortcut(Shortcut shortcut) {
        shortcutInteractor.deleteShortcut(shortcut);
    }

    /**
     * Gives the home-screen shortcuts of the package the new name.
     */
    @Override
    public void renameAppShortcuts(String packageName, String appName) {
        for (Shortcut shortcut : shortcutInteractor.queryAll()) {
            // TextUtils.equals counts two nulls as equal, so a null packageName renames the
            // shortcuts that have no package.
            if (TextUtils.equals(packageName, shortcut.getPackageName())) {
                shortcut.setAppAlias(appName);
                // The shortcut is written back as a delete followed by an insert of the same
                // object, not as an update. Between the two calls the shortcut is absent from the
                // store.
                shortcutInteractor.deleteShortcut(shortcut);
                shortcutInteractor.insertShortcut(shortcut);
            }
        }
    }

    @Override
    public Observable<String> addPackageToFolderNamed(String folderName, String packageName) {
        return folderRepository.addPackageToFolderNamed(folderName, packageName);
    }
}
