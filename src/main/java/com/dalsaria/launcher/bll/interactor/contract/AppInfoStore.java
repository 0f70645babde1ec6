/*
 * Stores app info records looked up by package name; getAllAppInfos returns a LinkedHashMap, whose
 * iteration follows insertion order.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;

import java.util.LinkedHashMap;

public interface AppInfoStore {
    LinkedHashMap<String,AppInfo> getAllAppInfos();
    AppInfo findAppInfo(String packageName);
    AppInfo newAppInfo(String packageName);
    void deleteAppInfo(String packageName);
    void saveAppInfo(AppInfo appInfo);
}
