/*
 * Serves option lists and folder edits to the folder dialogs, backed by an injected
 * FolderShortcutRepository. Each load method builds a list of FolderInfo rows, from stored
 * folders, name-only action rows or both, and passes it straight to the viewer's showFolders on
 * the calling thread. Deleting, renaming and moving an app out of a folder call the repository
 * directly. Adding an app subscribes on a background scheduler and reports back on the main thread
 * through onFolderUpdated. The viewer is held through a WeakReference.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.FolderShortcutRepository;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditAppFolderPresenter extends BasePresenter implements EditAppFolderContract.Presenter {

    @Inject
    FolderShortcutRepository folderInteractor;
    /**
     * A WeakReference does not keep the dialog reachable on its own. Every viewer.get() call here
     * expects the dialog to still be alive.
     */
    private WeakReference<EditAppFolderContract.Viewer> viewer;

    @Inject
    public EditAppFolderPresenter(MvpView viewer) {
        // The repository is injected before any method can use folderInteractor. The cast requires
        // the given MvpView to implement EditAppFolderContract.Viewer, or construction fails with
        // a ClassCastException.
        getAppComponent().inject(this);
        this.viewer = new WeakReference<>((EditAppFolderContract.Viewer) viewer);
        bind(viewer);
    }


    @Override
    public void loadCreateOptions() {
        // A null repository result shows nothing at all, unlike loadEditOptions, which starts from
        // an empty list instead. Otherwise the 新建文件夹 row is added after all stored folders.
        List<FolderInfo> result = folderInteractor.getAllFolders();
        if (result != null) {
            FolderInfo createInfo = new FolderInfo();
            createInfo.setFolderName("新建文件夹");
            result.add(createInfo);
            viewer.get().showFolders(result);
        }
    }

    @Override
    public void loadEditOptions() {
        List<FolderInfo> result = folderInteractor.getAllFolders();
        if (result == null) {
            result = new ArrayList<FolderInfo>();
        }
        // The action rows go last, in the order 移到桌面 then 新建文件夹. Example: two stored folders give
        // four rows.
        FolderInfo moveInfo = new FolderInfo();
        moveInfo.setFolderName("移到桌面");
        result.add(moveInfo);
        FolderInfo createInfo = new FolderInfo();
        createInfo.setFolderName("新建文件夹");
        result.add(createInfo);
        viewer.get().showFolders(result);
    }

    @Override
    public void loadCategoryOptions() {
        // Four fixed name-only rows; the repository is not consulted.
        List<FolderInfo> result = new ArrayList<>();
        FolderInfo videoInfo = new FolderInfo();
        videoInfo.setFolderName("直播");
        result.add(videoInfo);
        FolderInfo minInfo = new FolderInfo();
        minInfo.setFolderName("点播");
        result.add(minInfo);
        FolderInfo gameInfo = new FolderInfo();
        gameInfo.setFolderName("游戏");
        result.add(gameInfo);
        FolderInfo toolInfo = new FolderInfo();
        toolInfo.setFolderName("工具");
        result.add(toolInfo);
        viewer.get().showFolders(result);
    }

    @Override
    public void addAppToFolderNamed(String folderName, String packageName) {
        // The repository work runs on the db scheduler here but on io in addAppToFolder; in both
        // cases the viewer is called on main. The viewer gets a null folder id, whatever string is
        // emitted.
        folderInteractor.addPackageToFolderNamed(folderName, packageName).subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main()).subscribe(new CompatObserver<String>() {
            @Override
            public void onSubscribeCompat(Disposable d) {

            }

            @Override
            public void onNextCompat(String s) {
                onResult(s);
            }

            public void onResult(String folderName) {
                viewer.get().onFolderUpdated(null);
            }
        });
    }

    @Override
    public void addAppToFolder(final Integer folderId, String packageName) {
        // folderId is final so the observer can pass the same id back through onFolderUpdated.
        folderInteractor.addPackageToFolder(folderId, packageName).subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main()).subscribe(new CompatObserver<String>() {

            @Override
            public void onSubscribeCompat(Disposable d) {

            }

            @Override
            public void onNextCompat(String s) {
                onResult(s);
            }

            public void onResult(String folderName) {
                viewer.get().onFolderUpdated(folderId);
            }
        });
    }

    @Override
    public void loadAddOptions() {
        List<FolderInfo> result = new ArrayList<>();
        FolderInfo addInfo = new FolderInfo();
        addInfo.setFolderName("添加应用");
        result.add(addInfo);
        viewer.get().showFolders(result);
    }

    @Override
    public void loadFolderOptions() {
        // Row order is 添加应用, 删除, 重命名. EditAppFolderDialog matches the first two by label and
        // treats any other row as rename.
        List<FolderInfo> result = new ArrayList<>();
        FolderInfo addInfo = new FolderInfo();
        addInfo.setFolderName("添加应用");
        result.add(addInfo);
        FolderInfo deleteInfo = new FolderInfo();
        deleteInfo.setFolderName("删除");
        result.add(deleteInfo);
        FolderInfo renameInfo = new FolderInfo();
        renameInfo.setFolderName("重命名");
        result.add(renameInfo);
        viewer.get().showFolders(result);
    }

    @Override
    public void deleteFolder(FolderInfo data) {
        // The folder is looked up again by id, so an unknown id deletes nothing. The folder row is
        // removed first, then its shortcuts.
        FolderInfo folder = folderInteractor.getFolderById(data.getFolderId());
        if (folder != null) {
            folderInteractor.deleteFolder(folder);
            folderInteractor.deleteFolderShortcuts(folder.getFolderId());
        }
    }

    @Override
    public void renameFolder(FolderInfo data) {
        // Only the name comes from data; every other field keeps the stored folder's value when it
        // is saved.
        FolderInfo folder = folderInteractor.getFolderById(data.getFolderId());
        if (folder != null) {
            folder.setFolderName(data.getFolderName());
            folderInteractor.saveFolder(folder);
        }
    }

    @Override
    public void moveAppToDesktop(AppInfo appInfo) {
        // An app with no folder id is not in a folder, so there is nothing to remove.
        if (appInfo.getFolderId() == null) {
            return;
        }
        FolderInfo folder = folderInteractor.getFolderById(appInfo.getFolderId());
        // The package list is one string with each name followed by ';'. The contains check runs
        // on the whole string, and the loop then keeps every entry that is not an exact match.
        // Example: removing "a" from "a;b;" leaves "b;".
        if (folder != null && folder.getPackageNameList().contains(appInfo.getPackageName())) {
            String[] packageNameArray = folder.getPackageNameList().split(";");
            StringBuffer packageNameBuffer = new StringBuffer();
            for (int i = 0; packageNameArray.length > i; i++) {
                if (!appInfo.getPackageName().equals(packageNameArray[i])) {
                    packageNameBuffer.append(packageNameArray[i]);
                    packageNameBuffer.append(";");
                }
            }
            // An empty rebuilt list, such as after removing "b" from "b;", deletes the folder and
            // its shortcuts instead of saving an empty list.
            if (TextUtils.isEmpty(packageNameBuffer.toString())) {
                folderInteractor.deleteFolder(folder);
                folderInteractor.deleteFolderShortcuts(folder.getFolderId());
            } else {
                folder.setPackageNameList(packageNameBuffer.toString());
                folderInteractor.saveFolder(folder);
            }
        }
    }
}
