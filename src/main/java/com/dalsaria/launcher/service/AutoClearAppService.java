package com.dalsaria.launcher.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Clears the apps running in the background (each start clears once, on its own thread, then the
 * service stops).
 */
public class AutoClearAppService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, AutoClearAppService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearBackgroundApps(AutoClearAppService.this);
                stopSelf(startId);
            }
        }, "AutoClearAppService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Asks ActivityManager to end the processes of the other apps that are not in view (importance
     * below visible); returns the packages asked for.
     */
    public static Set<String> clearBackgroundApps(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Set<String> packages = new LinkedHashSet<>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return packages;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || process.pkgList == null) {
                continue;
            }
            for (String packageName : process.pkgList) {
                if (!packageName.equals(context.getPackageName())) {
                    packages.add(packageName);
                }
            }
        }
        for (String packageName : packages) {
            activityManager.killBackgroundProcesses(packageName);
        }
        return packages;
    }
}
