package com.dalsaria.launcher.ui.autoclean;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.format.Formatter;

import com.dalsaria.launcher.service.AutoClearAppService;

import java.util.Set;

/**
 * The clean tile's work: clears the background apps and tells what that freed.
 */
public class CacheSizeCalculator {

    /**
     * Clears the background apps and returns the toast text: the memory that became free (the
     * growth of the available memory) and how many apps were cleared.
     */
    public static String calculate(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long before = availableMemory(activityManager);
        Set<String> cleared = AutoClearAppService.clearBackgroundApps(context);
        if (!cleared.isEmpty()) {
            // The ended processes give their memory back shortly after the request.
            SystemClock.sleep(300);
        }
        long freed = Math.max(0, availableMemory(activityManager) - before);
        if (cleared.isEmpty() && freed == 0) {
            return "已经很干净了";
        }
        String text = "清理了 " + cleared.size() + " 个后台应用";
        return freed == 0 ? text : text + "，释放内存 " + Formatter.formatShortFileSize(context, freed);
    }

    private static long availableMemory(ActivityManager activityManager) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }
}
