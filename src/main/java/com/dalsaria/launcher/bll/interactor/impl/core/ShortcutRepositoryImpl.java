/*
 * Stores and reads the home-screen shortcut slots through ShortcutInteractorImpl, and passes
 * folder operations on to the FolderRepository taken from the common component. Every read goes
 * through withPackageNameList, which copies a folder's package list onto each shortcut that has a
 * folder id, so callers get folder shortcuts ready to show. The two observe methods wrap
 * synchronous reads in the inherited callWithTimeout. The other methods call straight through to
 * the interactor or the folder repository.
 */
package com.dalsaria.launcher.bll.interactor.impl.core;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ShortcutRepository;
import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;

import java.util.List;

import io.reactivex.Observable;

/**
 * 首页快捷位: deleteShortcut empties the shortcut's slot, saveShortcut stores the shortcut in its
 * slot. Folder shortcuts carry their folder's package list.
 */
public class ShortcutRepositoryImpl extends AsyncInteractor implements ShortcutRepository {

    private final ShortcutInteractorImpl shortcutInteractor = new ShortcutInteractorImpl();

    /**
     * Resolved in the field initializer, so the common component must already be registered when
     * this class is constructed.
     */
    private final FolderRepository folderRepository = getCommonComponent().provideFolderRepository();

    @Override
    public Observable<List<Shortcut>> observeAllShortcuts() {
        // Runs getAllShortcuts, including its folder lookups, inside callWithTimeout.
        return callWithTimeout(this::getAllShortcuts);
    }

    /**
     * An empty slot ends the stream with an error.
     */
    @Override
    public Observable<Shortcut> observeShortcut(int shortcutId) {
        return callWithTimeout(() -> withPackageNameList(shortcutInteractor.getShortcut(shortcutId)));
    }

    @Override
    public Observable<String> addPackageToFolder(Integer folderId, String packageName) {
        return folderRepository.addPackageToFolder(folderId, packageName);
    }

    /**
     * Empties the shortcut's slot.
     */
    @Override
    public void deleteShortcut(Shortcut shortcut) {
        // Deletes by the slot index alone, so no other field of the argument is used.
        shortcutInteractor.deleteById(shortcut.getIndex());
    }

    /**
     * Stores the shortcut in its slot.
     */
    @Override
    public void saveShortcut(Shortcut shortcut) {
        shortcutInteractor.insertShortcut(shortcut);
    }

    @Override
    public List<Shortcut> getAllShortcuts() throws Exception {
        // The shortcuts from queryAll are filled in place, and the same list is returned.
        List<Shortcut> shortcuts = shortcutInteractor.queryAll();
        for (Shortcut shortcut : shortcuts) {
            withPackageNameList(shortcut);
        }
        return shortcuts;
    }

    @Override
    public FolderInfo findFolderByTimeStamp(String timeStamp) throws Exception {
        return folderRepository.findFolderByTimeStamp(timeStamp);
    }

    /**
     * Stores the folder (see FolderRepository.saveFolder).
     */
    @Override
    public void saveFolder(FolderInfo folderInfo) {
        folderRepository.saveFolder(folderInfo);
    }

    @Override
    public List<FolderInfo> getAllFolders() {
        return folderRepository.queryAll();
    }

    private Shortcut withPackageNameList(Shortcut shortcut) {
        // A null shortcut is returned as null. A missing folder id, or a folder id with no stored
        // folder, leaves the package list as it was.
        if (shortcut != null && shortcut.getFolderId() != null) {
            FolderInfo folderInfo = folderRepository.getFolderById(shortcut.getFolderId());
            if (folderInfo != null) {
                shortcut.setPackageNameList(folderInfo.getPackageNameList());
            }
        }
        return shortcut;
    }
}
