/*
 * Event that opens the rename dialog for one app, holding the AppInfo as passed.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.library.support.bus.EventBus;

import java.io.Serializable;

/**
 * 打开应用重命名对话框
 */
public class ReNameAppEvent implements Serializable {

    private AppInfo appInfo;

    public ReNameAppEvent(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Builds the event and posts it on the shared EventBus, so callers need neither step.
     */
    public static void sendReNameEvent(AppInfo appInfo) {
        EventBus.getInstance().post(new ReNameAppEvent(appInfo));
    }
}
