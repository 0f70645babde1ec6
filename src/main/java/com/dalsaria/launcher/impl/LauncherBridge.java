package com.dalsaria.launcher.impl;

import android.content.Context;

import com.dalsaria.launcher.bll.interactor.config.SystemSettings;
import com.dalsaria.launcher.widget.toast.ToastUtils;
import com.dalsaria.library.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Where the launcher's screens reach the services around them: analytics, prompts to the user,
 * the system settings it follows.
 */
public class LauncherBridge {

    /**
     * Records a user action under the given event id.
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Shows the user a short prompt with the content; the title names what it is about.
     */
    public static void showPrompt(String title, String content) {
        ToastUtils.showToast(content);
    }

    /**
     * Reads again the system settings the launcher follows (the clock's 12/24-hour format).
     */
    public static void reloadSettings() {
        SystemSettings.timeFormatSet = AppUtils.isTimeFormatSet();
    }
}
