package com.dalsaria.launcher.impl;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.ZMApplication;
import com.renlevel.tvlauncher.IndexActivity;

/**
 * Brings the launcher up after the device has started, when the user asked for that.
 */
public class LauncherHelper {

    /**
     * True when the auto-start setting is on and the system will not open this launcher by
     * itself (it is not the default home app).
     */
    public static boolean shouldLaunch(Context context) {
        return ZMApplication.instance.getApplicationComponent().provideSettingsRepository().isVibrateFlag()
                && !LauncherUtils.isDefaultLauncher(context);
    }

    public static void launch() {
        Intent intent = new Intent(ZMApplication.instance, IndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ZMApplication.instance.startActivity(intent);
    }
}
