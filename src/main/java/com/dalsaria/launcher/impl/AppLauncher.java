package com.dalsaria.launcher.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.locator.ServiceLocator;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;

import java.util.List;

/**
 * Opens what a launcher tile stands for, or an app by its package name.
 */
public class AppLauncher {
    private static final String TV_NECESSARY = "com.dalsaria.launcher.ui.necessary.TvNecessaryActivity";

    /**
     * An app (or an installed recommended app) is started; a recommended app that is not
     * installed, and the "TV essentials" tile, open the essentials store (TvNecessaryActivity);
     * the "system desktop" tile opens the other home app. Folders and the "add" tile are left to
     * the callers.
     */
    public static void open(Context context, GeneralItem item) {
        String type = item.getType();
        if ("APP_STORE".equals(type)) {
            openTvNecessary(context);
        } else if ("SYSTEM_DESKTOP".equals(type)) {
            openOtherHome(context);
        } else if ("RECOMMEND_APP".equals(type) && !AppUtils.isAppInstalled(item.getPackageName())) {
            openTvNecessary(context);
        } else if (!TextUtils.isEmpty(item.getPackageName())
                && !"FOLDER".equals(type) && !"ADD_ICON".equals(type)) {
            open(context, item.getPackageName());
        }
    }

    /**
     * Starts the app (its launcher entry, else its TV entry; throws when it has neither) and counts
     * the launch in the app's record (the count the app menu shows).
     */
    public static void open(Context context, String packageName) {
        AppUtils.launchApp(packageName);
        AppSchedulers.db().scheduleDirect(() -> {
            AppInfoStore store = ServiceLocator.getInstance().getCommonComponent().provideAppInfoStore();
            AppInfo appInfo = store.findAppInfo(packageName);
            if (appInfo == null) {
                appInfo = store.newAppInfo(packageName);
            }
            appInfo.setLaunchTimes(appInfo.getLaunchTimes() + 1);
            store.saveAppInfo(appInfo);
        });
    }

    /**
     * Opens the essentials store as TvNecessaryActivity.start does. The screen is named, not
     * imported, so that opening apps does not depend on the store screen's own classes.
     */
    private static void openTvNecessary(Context context) {
        context.startActivity(new Intent().setClassName(context, TV_NECESSARY));
        Activity activity = ContextUtils.findActivity(context);
        if (activity != null) {
            DialogAnimator.overrideEnterTransition(activity);
        }
    }

    /**
     * The first home app on the device other than this launcher.
     */
    private static void openOtherHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homes = context.getPackageManager().queryIntentActivities(home, 0);
        for (ResolveInfo info : homes) {
            if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                home.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(home);
                return;
            }
        }
    }
}
