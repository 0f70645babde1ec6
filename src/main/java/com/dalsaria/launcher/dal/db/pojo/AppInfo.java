/*
 * Holds one app's locally kept data, keyed by package name: its launch count, whether it is pinned
 * to the top, its folder and its alias. AppInfo_RORM maps these fields to the AppInfo table.
 */
package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * 一个应用的本地信息, 以包名区分
 */
@Table
public class AppInfo implements Serializable {

    /**
     * 应用包名
     */
    @Column(primaryKey = true, unique = true)
    String packageName;

    /**
     * 启动次数
     */
    @Column()
    int launchTimes;

    /**
     * 是否置顶
     */
    @Column()
    Boolean topping;

    /**
     * 所在文件夹Id
     */
    @Column()
    Integer folderId;

    /**
     * 应用别名 (数据库版本3新增)
     */
    @Column()
    String appname;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * This is 0 for a new object, since launchTimes is a primitive int.
     */
    public int getLaunchTimes() {
        return launchTimes;
    }

    public void setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
    }

    /**
     * This is null when never set or when the column is stored as NULL, and unboxing it straight
     * into a boolean would then throw.
     */
    public Boolean getTopping() {
        return topping;
    }

    public void setTopping(Boolean topping) {
        this.topping = topping;
    }

    /**
     * This is null when the column holds NULL.
     */
    public Integer getFolderId() {
        return folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppName(String appname) {
        this.appname = appname;
    }
}
