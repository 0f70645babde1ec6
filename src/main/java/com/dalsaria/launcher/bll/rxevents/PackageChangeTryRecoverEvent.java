/*
 * Event for an app install or removal, whose type code decides which screens handle it.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * 应用安装、卸载: type 1 由广播发出, 首屏处理完快捷方式后改为 3 再发出, 全部应用页只处理 3
 */
public class PackageChangeTryRecoverEvent implements Serializable {

    /**
     * Public and changeable through setType, so the same instance can be reposted with type 3
     * after the first screen has handled type 1.
     */
    public int type;
    private String action;
    private String packageName;
    private String data;

    /**
     * Strings are stored unchecked and may be null.
     */
    public PackageChangeTryRecoverEvent(int type, String action, String packageName, String data) {
        this.type = type;
        this.action = action;
        this.packageName = packageName;
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public String getPackageName() {
        return packageName;
    }
}
