package com.dalsaria.launcher.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.ui.necessary.TvNecessaryActivity;
import com.dalsaria.library.utils.AppUtils;

import java.util.List;

/**
 * Opens what a launcher tile stands for, or an app by its package name.
 */
public class AppLauncher {

    /**
     * An app (or an installed recommended app) is started; a recommended app that is not
     * installed, and the "TV essentials" tile, open the essentials store ({@link
     * TvNecessaryActivity}); the "system desktop" tile opens the other home app. Folders and the
     * "add" tile are left to the callers.
     */
    public static void open(Context context, GeneralItem item) {
        String type = item.getType();
        if ("APP_STORE".equals(type)) {
            TvNecessaryActivity.start(context);
        } else if ("SYSTEM_DESKTOP".equals(type)) {
            openOtherHome(context);
        } else if ("RECOMMEND_APP".equals(type) && !AppUtils.isAppInstalled(item.getPackageName())) {
            TvNecessaryActivity.start(context);
        } else if (!TextUtils.isEmpty(item.getPackageName())
                && !"FOLDER".equals(type) && !"ADD_ICON".equals(type)) {
            open(context, item.getPackageName());
        }
    }

    /**
     * Starts the app (its launcher entry, else its TV entry); throws when it has neither.
     */
    public static void open(Context context, String packageName) {
        AppUtils.launchApp(packageName);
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
