package com.dalsaria.launcher.bll.interactor.impl.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.RecommendRepository;
import com.dalsaria.launcher.bll.interactor.contract2.SettingsRepository;
import com.dalsaria.launcher.bll.locator.ServiceLocator;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;

/**
 * The all-apps page: the U-disk tile while one is mounted, the TV-essentials and system-desktop
 * tiles when their settings are on, the folders, then every launchable app that is in no folder
 * (pinned apps first, each under its alias when it has one).
 */
public class RecommendRepositoryImpl extends AsyncInteractor implements RecommendRepository {

    @Override
    public Observable<List<DalsariaAppInfo>> fetchDalsariaApps(String packs) {
        return getCommonComponent().provideRemoteDataApi().fetchDalsariaApps(packs);
    }

    @Override
    public Observable<ArrayList<GeneralItem>> observeGeneralItems() {
        return callWithTimeout(this::buildGeneralItems);
    }

    private ArrayList<GeneralItem> buildGeneralItems() {
        SettingsRepository settings = getCommonComponent().provideSettingsRepository();
        ArrayList<GeneralItem> items = new ArrayList<>();
        if (settings.isFirstRun()) {
            items.add(tile("USB"));
        }
        if (settings.isNightModeFlag()) {
            items.add(tile("APP_STORE"));
        }
        if (settings.isAutoUpdateFlag()) {
            items.add(tile("SYSTEM_DESKTOP"));
        }

        Set<String> packagesInFolders = new LinkedHashSet<>();
        for (FolderInfo folderInfo : getCommonComponent().provideFolderRepository().queryAll()) {
            GeneralItem item = tile("FOLDER");
            item.setFolderId(folderInfo.getFolderId());
            items.add(item);
            if (folderInfo.getPackageNameList() != null) {
                for (String packageName : folderInfo.getPackageNameList().split(";")) {
                    packagesInFolders.add(packageName);
                }
            }
        }

        Map<String, AppInfo> appInfos = getCommonComponent().provideAppInfoStore().getAllAppInfos();
        List<GeneralItem> pinned = new ArrayList<>();
        List<GeneralItem> others = new ArrayList<>();
        for (String packageName : getLaunchablePackages()) {
            if (packagesInFolders.contains(packageName)) {
                continue;
            }
            GeneralItem item = tile("APP");
            item.setPackageName(packageName);
            AppInfo appInfo = appInfos.get(packageName);
            if (appInfo != null) {
                item.setAppAlias(appInfo.getAppname());
            }
            if (appInfo != null && Boolean.TRUE.equals(appInfo.getTopping())) {
                pinned.add(item);
            } else {
                others.add(item);
            }
        }
        items.addAll(pinned);
        items.addAll(others);
        return items;
    }

    /**
     * Packages with a TV or a phone launcher activity, in the package manager's order, without
     * this launcher itself.
     */
    private Set<String> getLaunchablePackages() {
        Context context = ServiceLocator.getInstance().getApplication();
        Map<String, String> packages = new LinkedHashMap<>();
        for (String category : new String[]{Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER}) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category);
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                packages.put(info.activityInfo.packageName, category);
            }
        }
        packages.remove(context.getPackageName());
        return packages.keySet();
    }

    private GeneralItem tile(String type) {
        GeneralItem item = new GeneralItem();
        item.setType(type);
        return item;
    }
}
