package com.dalsaria.launcher.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.dalsaria.library.utils.Utils;

import java.util.List;

/**
 * Ways of opening the device's own settings, since TVs and boxes ship different settings apps.
 * Each returns true when it started something.
 */
public class DeviceSupport {
    private static final String TV_SETTINGS = "com.android.tv.settings";
    private static final String AOSP_SETTINGS = "com.android.settings";

    /**
     * The system's settings screen, as Android names it.
     */
    public static boolean tryOpenSystemSettings(Activity activity) {
        return start(activity, new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * The Android TV settings app.
     */
    public static boolean tryOpenTvSettings(Activity activity) {
        return start(activity, launchIntent(activity, TV_SETTINGS));
    }

    /**
     * The plain Android settings app, which most boxes keep.
     */
    public static boolean tryOpenBoxSettings(Activity activity) {
        return start(activity, new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName(AOSP_SETTINGS, AOSP_SETTINGS + ".Settings")));
    }

    /**
     * A settings app of the maker of the device: an installed app with an entry whose package
     * name speaks of settings.
     */
    public static boolean tryOpenVendorSettings(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        for (String category : new String[]{Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER}) {
            List<ResolveInfo> entries = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(category), 0);
            for (ResolveInfo entry : entries) {
                String packageName = entry.activityInfo.packageName;
                if (packageName.toLowerCase().contains("setting") && !packageName.equals(activity.getPackageName())) {
                    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category)
                            .setClassName(packageName, entry.activityInfo.name);
                    if (start(activity, intent)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Asks the activity manager's shell command to open the settings.
     */
    public static boolean tryOpenSettingsByCommand() {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"am", "start", "-a", Settings.ACTION_SETTINGS});
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the settings from the application, outside any activity.
     */
    public static boolean tryOpenSettingsDirectly() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Utils.getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    private static Intent launchIntent(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLeanbackLaunchIntentForPackage(packageName);
        return intent != null ? intent : pm.getLaunchIntentForPackage(packageName);
    }

    private static boolean start(Activity activity, Intent intent) {
        if (intent == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
