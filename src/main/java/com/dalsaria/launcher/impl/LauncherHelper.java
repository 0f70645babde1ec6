package com.dalsaria.launcher.impl;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.launcher.bll.locator.ServiceLocator;
import com.dalsaria.library.utils.Utils;

/**
 * Brings the launcher up after the device has started, when the user asked for that.
 */
public class LauncherHelper {

    /**
     * True when the auto-start setting is on and the system will not open this launcher by
     * itself (it is not the default home app).
     */
    public static boolean shouldLaunch(Context context) {
        return ServiceLocator.getInstance().getCommonComponent().provideSettingsRepository().isAutoStartOn()
                && !LauncherUtils.isDefaultLauncher(context);
    }

    /**
     * Starts the launcher's own entry (as its icon would).
     */
    public static void launch() {
        Context context = Utils.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
