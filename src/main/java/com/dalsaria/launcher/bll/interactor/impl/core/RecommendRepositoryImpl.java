/*
 * Builds the tile list for the all-apps page. buildGeneralItems reads the settings, the launchable
 * packages, the folders, the recommended-app map and the stored app infos, and merges them in a
 * fixed order. addSystemFolder runs before the folders are read, so a system folder made on this
 * pass already shows as a tile. One set of launchable packages is shared along the way and shrinks
 * as recommendations claim packages, so no package is both a recommended and a plain app tile.
 */
package com.dalsaria.launcher.bll.interactor.impl.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.RecommendRepository;
import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.locator.ServiceLocator;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;

/**
 * The all-apps page: the U-disk tile while one is mounted, the TV-essentials and system-desktop
 * tiles when their settings are on, the folders (the system apps folder first), the recommended
 * apps that the user has not removed (installed or not), then every other launchable app that is
 * in no folder (pinned apps first, each under its alias when it has one).
 */
public class RecommendRepositoryImpl extends AsyncInteractor implements RecommendRepository {

    private static final String SYSTEM_FOLDER_NAME = "系统应用";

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
        // The three special tiles come first, in this fixed order, and each appears only when its
        // setting is on.
        if (settings.hasUsbDisk()) {
            items.add(tile("USB"));
        }
        if (settings.isAppStoreOn()) {
            items.add(tile("APP_STORE"));
        }
        if (settings.isSystemDesktopOn()) {
            items.add(tile("SYSTEM_DESKTOP"));
        }

        Set<String> launchablePackages = getLaunchablePackages();
        FolderRepository folderRepository = getCommonComponent().provideFolderRepository();
        // Runs before the folders are listed below, so a system folder created now, with its
        // packages, counts in this same pass.
        addSystemFolder(folderRepository, launchablePackages);
        Set<String> packagesInFolders = new LinkedHashSet<>();
        for (FolderInfo folderInfo : folderRepository.queryAll()) {
            GeneralItem item = tile("FOLDER");
            item.setFolderId(folderInfo.getFolderId());
            items.add(item);
            if (folderInfo.getPackageNameList() != null) {
                // split drops trailing empty strings, so "a;b;" adds a and b.
                for (String packageName : folderInfo.getPackageNameList().split(";")) {
                    packagesInFolders.add(packageName);
                }
            }
        }

        // The setting is matched as plain text: a recommendation is hidden when its package name
        // occurs anywhere in the text, and a null setting hides none.
        String removed = getCommonComponent().provideDeviceInfoProvider().getSetting("DELECT_RECOMMEND_APP_INFO");
        for (Map.Entry<String, ThirdpartAppBean> recommended : getCommonComponent().provideThirdpartAppRepository().getAppMap().entrySet()) {
            if (removed == null || !removed.contains(recommended.getKey())) {
                GeneralItem item = tile("RECOMMEND_APP");
                item.setPackageName(recommended.getKey());
                item.setAppBean(recommended.getValue());
                items.add(item);
                // Taking the package out of the launchable set stops an installed recommended app
                // from being listed again as a plain app tile. An app that is not installed still
                // gets its recommendation tile.
                launchablePackages.remove(recommended.getKey());
            }
        }

        Map<String, AppInfo> appInfos = getCommonComponent().provideAppInfoStore().getAllAppInfos();
        List<GeneralItem> pinned = new ArrayList<>();
        List<GeneralItem> others = new ArrayList<>();
        for (String packageName : launchablePackages) {
            // Apps in any folder are shown only through their folder tile, including apps just
            // placed in the system folder.
            if (packagesInFolders.contains(packageName)) {
                continue;
            }
            GeneralItem item = tile("APP");
            item.setPackageName(packageName);
            AppInfo appInfo = appInfos.get(packageName);
            if (appInfo != null) {
                item.setAppAlias(appInfo.getAppname());
            }
            // Boolean.TRUE.equals counts a null topping as false, so only an explicit true pins
            // the app. An app with no stored AppInfo gets no alias and is not pinned.
            if (appInfo != null && Boolean.TRUE.equals(appInfo.getTopping())) {
                pinned.add(item);
            } else {
                others.add(item);
            }
        }
        // Pinned apps come before the rest, and each group keeps the order of the launchable set.
        items.addAll(pinned);
        items.addAll(others);
        return items;
    }

    /**
     * Makes the system apps folder ("系统应用", the first folder, id 1 on a new database) once: the
     * launchable system apps that are in no folder go into it.
     */
    private void addSystemFolder(FolderRepository folderRepository, Set<String> launchablePackages) {
        Set<String> packagesInFolders = new LinkedHashSet<>();
        for (FolderInfo folderInfo : folderRepository.queryAll()) {
            // Any folder already named as the system folder stops the method, so one is made only
            // while none exists. If that folder is renamed or deleted, the next build makes a new
            // one.
            if (SYSTEM_FOLDER_NAME.equals(folderInfo.getFolderName())) {
                return;
            }
            if (folderInfo.getPackageNameList() != null) {
                packagesInFolders.addAll(Arrays.asList(folderInfo.getPackageNameList().split(";")));
            }
        }
        PackageManager packageManager = ServiceLocator.getInstance().getApplication().getPackageManager();
        StringBuilder systemApps = new StringBuilder();
        for (String packageName : launchablePackages) {
            try {
                // Collects only system apps (FLAG_SYSTEM set) that are in no folder, as
                // ";"-terminated entries in the folder list format.
                if (!packagesInFolders.contains(packageName)
                        && (packageManager.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    systemApps.append(packageName).append(";");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Removed meanwhile: not listed.
            }
        }
        // When no such app exists, nothing is saved, so the check runs again on the next build.
        if (systemApps.length() > 0) {
            FolderInfo folderInfo = new FolderInfo();
            folderInfo.setFolderName(SYSTEM_FOLDER_NAME);
            folderInfo.setPackageNameList(systemApps.toString());
            folderInfo.setTimeStamp(String.valueOf(System.currentTimeMillis()));
            folderRepository.saveFolder(folderInfo);
        }
    }

    /**
     * Packages with a TV or a phone launcher activity, in the package manager's order, without
     * this launcher itself.
     */
    private Set<String> getLaunchablePackages() {
        Context context = ServiceLocator.getInstance().getApplication();
        Map<String, String> packages = new LinkedHashMap<>();
        // Leanback activities are read first, then phone ones. An app with both keeps its first
        // position, because putting an existing key into a LinkedHashMap keeps its insertion
        // order.
        for (String category : new String[]{Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER}) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category);
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                packages.put(info.activityInfo.packageName, category);
            }
        }
        // The launcher's own package is dropped, so it never lists itself.
        packages.remove(context.getPackageName());
        // keySet is a live view of the map, so removing packages from it, as buildGeneralItems
        // does for recommended apps, removes them from the map too.
        return packages.keySet();
    }

    private GeneralItem tile(String type) {
        GeneralItem item = new GeneralItem();
        item.setType(type);
        return item;
    }
}
