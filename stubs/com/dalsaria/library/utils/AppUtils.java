/**
 * Replacement for the maker's utility library (not served): installed apps, this app's package
 * and app launching, read from PackageManager and ActivityManager.
 */
package com.dalsaria.library.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class AppUtils {

    /** Apps not flagged as system apps. */
    private static final String THIRD_APP = "THIRD_APP";

    private AppUtils() {
    }

    /** One installed package. */
    public static class AppInfo {
        private final String packageName;
        private final String versionName;
        private final int versionCode;

        AppInfo(PackageInfo info) {
            this.packageName = info.packageName;
            this.versionName = info.versionName;
            this.versionCode = info.versionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }

    private static PackageManager packageManager() {
        return Utils.getContext().getPackageManager();
    }

    /** The app's icon, or null when the package is not installed. */
    public static Drawable getAppIcon(String packageName) {
        try {
            return packageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's label, or null when the package is not installed. */
    public static String getAppName(String packageName) {
        PackageManager pm = packageManager();
        try {
            return pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            packageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Every installed package. */
    public static List<AppInfo> getAppsInfo() {
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo info : packageManager().getInstalledPackages(0)) {
            apps.add(new AppInfo(info));
        }
        return apps;
    }

    /** THIRD_APP gives the packages not flagged as system apps; any other type gives them all. */
    public static List<AppInfo> getAppsByType(String type) {
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo info : packageManager().getInstalledPackages(0)) {
            boolean system = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (THIRD_APP.equals(type) && system) {
                continue;
            }
            apps.add(new AppInfo(info));
        }
        return apps;
    }

    /** This app's package, or null when it cannot be read. */
    public static AppInfo getAppPackageInfo() {
        try {
            return new AppInfo(packageManager().getPackageInfo(getAppPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppPackageName() {
        return Utils.getContext().getPackageName();
    }

    public static String getAppVersionName() {
        return getAppPackageInfo().getVersionName();
    }

    public static int getAppVersionCode() {
        return getAppPackageInfo().getVersionCode();
    }

    /** True while this app's process is the foreground process. */
    public static boolean isAppForeground() {
        ActivityManager am = (ActivityManager) Utils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(getAppPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** True when the user has chosen a 12/24-hour format in the system settings. */
    public static boolean isTimeFormatSet() {
        return Settings.System.getString(Utils.getContext().getContentResolver(),
                Settings.System.TIME_12_24) != null;
    }

    /** Starts the app's launcher activity (the leanback one when it has only that). */
    public static void launchApp(String packageName) {
        PackageManager pm = packageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = pm.getLeanbackLaunchIntentForPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getContext().startActivity(intent);
    }
}
