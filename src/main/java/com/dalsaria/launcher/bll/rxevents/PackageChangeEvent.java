/*
 * Event for a package install, removal or update, carrying the broadcast action, the package name
 * and a data string as given.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * 应用安装、卸载、更新
 */
public class PackageChangeEvent implements Serializable {

    /**
     * All three strings are stored unchecked, so any of them may be null.
     */
    private String action;
    private String packageName;
    private String data;

    public PackageChangeEvent(String action, String packageName, String data) {
        this.action = action;
        this.packageName = packageName;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public String getPackageName() {
        return packageName;
    }
}
