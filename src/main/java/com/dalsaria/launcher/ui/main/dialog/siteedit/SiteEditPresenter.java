package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.dalsaria.launcher.bll.interactor.contract.ShortcutRepository;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.bll.interactor.contract.ThirdpartAppRepository;
import com.dalsaria.launcher.bll.rxevents.AddShortcutEvent;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppPageListVm;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * The paged app lists of SiteEditDialog (pick an app or folder for a first-screen slot),
 * ShowFolderAppDialog (the apps of a folder) and AddAppToFolderDialog (the apps to put in one).
 * Pages hold up to 10 items (2 rows of 5). Item types: 1 app, 2 folder, 3 system app.
 */
public class SiteEditPresenter extends BasePresenter implements SiteEditContract.Presenter {

    private static final int PAGE_SIZE = 10;

    @Inject
    ShortcutRepository shortcutRepository;
    @Inject
    FolderRepository folderRepository;
    @Inject
    AppInfoStore appInfoStore;
    @Inject
    ThirdpartAppRepository thirdpartAppRepository;

    /**
     * Held weakly so the presenter does not keep a closed dialog alive.
     */
    private WeakReference<SiteEditContract.Viewer> viewer;

    public SiteEditPresenter(MvpView viewer) {
        getAppComponent().inject(this);
        // The dialog must implement SiteEditContract.Viewer, or this cast throws.
        this.viewer = new WeakReference<>((SiteEditContract.Viewer) viewer);
        bind(viewer);
    }

    /**
     * Three entries, one per tab: apps, folders, system apps.
     */
    @Override
    public void loadAppList(Context context) {
        showPages(e -> {
            List<AppPageListVm> tabs = new ArrayList<>();
            List<AppInfoVm> apps = new ArrayList<>();
            List<AppInfoVm> systemApps = new ArrayList<>();
            Map<String, Boolean> packages = getLaunchablePackages(context);
            for (String packageName : packages.keySet()) {
                if (packages.get(packageName)) {
                    systemApps.add(createAppVm(packageName, 3));
                } else {
                    apps.add(createAppVm(packageName, 1));
                }
            }
            List<AppInfoVm> folders = new ArrayList<>();
            for (FolderInfo folderInfo : folderRepository.queryAll()) {
                AppInfo appInfo = new AppInfo();
                appInfo.setFolderId(folderInfo.getFolderId());
                AppInfoVm vm = new AppInfoVm(appInfo);
                vm.setType(2);
                vm.setPackageNameList(folderInfo.getPackageNameList());
                folders.add(vm);
            }
            tabs.add(toPages(apps));
            tabs.add(toPages(folders));
            tabs.add(toPages(systemApps));
            e.onNext(tabs);
        });
    }

    /**
     * Puts the picked app (or folder) into the first-screen slot fromIndex, in place of what the slot
     * held, then has the first screen reload.
     */
    @Override
    public void setShortcut(AppInfoVm appInfoVm, int fromIndex) {
        Observable.create((ObservableOnSubscribe<Shortcut>) e -> {
            AppInfo appInfo = appInfoVm.getModel();
            Shortcut shortcut = new Shortcut();
            shortcut.setIndex(fromIndex);
            if (appInfoVm.getType() == 2) {
                shortcut.setFolderId(appInfo.getFolderId());
            } else {
                shortcut.setPackageName(appInfo.getPackageName());
                shortcut.setAppAlias(appInfo.getAppname());
            }
            // deleteShortcut empties the slot, saveShortcut stores the new shortcut in it.
            shortcutRepository.deleteShortcut(shortcut);
            shortcutRepository.saveShortcut(shortcut);
            e.onNext(shortcut);
        }).subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<Shortcut>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Shortcut shortcut) {
                        EventBus.getInstance().post(new AddShortcutEvent());
                    }
                });
    }

    /**
     * Adds the package to the folder, at once on the calling thread, so the folder is stored before
     * the caller posts its reload event.
     */
    @Override
    public void addAppToFolder(Integer folderId, String packageName) {
        folderRepository.addPackageToFolder(folderId, packageName)
                .subscribe(new CompatObserver<String>() {
                });
    }

    /**
     * The folder's apps, then an entry with no package name (the add tile), in one entry.
     */
    @Override
    public void loadFolderApps(FolderInfo folderInfo) {
        if (folderInfo == null) {
            return;
        }
        showPages(e -> {
            List<AppInfoVm> apps = new ArrayList<>();
            FolderInfo stored = folderRepository.getFolderById(folderInfo.getFolderId());
            for (String packageName : splitPackages(stored == null ? null : stored.getPackageNameList())) {
                apps.add(createAppVm(packageName, 1));
            }
            AppInfoVm addVm = new AppInfoVm(new AppInfo());
            addVm.setType(1);
            apps.add(addVm);
            List<AppPageListVm> result = new ArrayList<>();
            result.add(toPages(apps));
            e.onNext(result);
        });
    }

    /**
     * The apps that are in no folder yet, in one entry.
     */
    @Override
    public void loadAppsOutsideFolders(FolderInfo folderInfo) {
        SiteEditContract.Viewer view = viewer.get();
        if (view == null) {
            return;
        }
        Context context = view.context();
        showPages(e -> {
            Set<String> inFolders = new LinkedHashSet<>();
            for (FolderInfo folder : folderRepository.queryAll()) {
                inFolders.addAll(splitPackages(folder.getPackageNameList()));
            }
            List<AppInfoVm> apps = new ArrayList<>();
            for (String packageName : getLaunchablePackages(context).keySet()) {
                if (!inFolders.contains(packageName)) {
                    apps.add(createAppVm(packageName, 1));
                }
            }
            List<AppPageListVm> result = new ArrayList<>();
            result.add(toPages(apps));
            e.onNext(result);
        });
    }

    /**
     * Builds the list on the db scheduler and hands it to the dialog on the main thread.
     */
    private void showPages(ObservableOnSubscribe<List<AppPageListVm>> source) {
        Observable.create(source)
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<List<AppPageListVm>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<AppPageListVm> value) {
                        SiteEditContract.Viewer view = viewer.get();
                        if (view != null) {
                            view.showAppList(value);
                        }
                    }
                });
    }

    /**
     * The stored record of the app (its alias) when there is one, else its default (its label).
     */
    private AppInfoVm createAppVm(String packageName, int type) {
        AppInfo appInfo = appInfoStore.getAllAppInfos().get(packageName);
        if (appInfo == null) {
            appInfo = appInfoStore.newAppInfo(packageName);
        }
        AppInfoVm vm = new AppInfoVm(appInfo);
        vm.setType(type);
        vm.setAppMap(thirdpartAppRepository.getAppMap());
        return vm;
    }

    /**
     * Pages of PAGE_SIZE items; no page when there are no items.
     */
    private AppPageListVm toPages(List<AppInfoVm> items) {
        AppPageListVm pages = new AppPageListVm();
        for (int i = 0; i < items.size(); i += PAGE_SIZE) {
            pages.addPage(new ArrayList<>(items.subList(i, Math.min(i + PAGE_SIZE, items.size()))));
        }
        return pages;
    }

    /**
     * "a;b;" gives [a, b].
     */
    private List<String> splitPackages(String packageNameList) {
        List<String> packages = new ArrayList<>();
        if (packageNameList != null) {
            for (String packageName : packageNameList.split(";")) {
                if (!packageName.isEmpty()) {
                    packages.add(packageName);
                }
            }
        }
        return packages;
    }

    /**
     * Packages with a TV or a phone launcher activity, without this launcher, each mapped to
     * whether it is a system app.
     */
    private Map<String, Boolean> getLaunchablePackages(Context context) {
        Map<String, Boolean> packages = new LinkedHashMap<>();
        for (String category : new String[]{Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER}) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category);
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;
                packages.put(info.activityInfo.packageName,
                        applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
            }
        }
        packages.remove(context.getPackageName());
        return packages;
    }
}
