package com.dalsaria.launcher.impl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentActivity;

import com.dalsaria.launcher.help.IconLoader;
import com.dalsaria.xfunc.func.Callback;

import java.util.List;

/**
 * Loads the data of the installed apps the launcher shows: each launchable app's icon (phone or TV entry) goes into
 * {@link IconLoader}'s store, so tiles find it there. Runs on the caller's thread (a worker); the
 * callback, if any, is called when done.
 */
public class AppDataLoader {

    public static void load(FragmentActivity activity, Callback callback) {
        PackageManager pm = activity.getPackageManager();
        for (String category : new String[]{Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER}) {
            Intent launcher = new Intent(Intent.ACTION_MAIN);
            launcher.addCategory(category);
            List<ResolveInfo> apps = pm.queryIntentActivities(launcher, 0);
            for (ResolveInfo app : apps) {
                IconLoader.load(activity, app.activityInfo.packageName, app.loadIcon(pm));
            }
        }
        if (callback != null) {
            callback.call();
        }
    }
}
