/*
 * Finds, saves and deletes AppInfo rows keyed by package name, which AppInfo_RORM makes the
 * table's primary key.
 */
package com.dalsaria.launcher.dal.db.dao.impl;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.wangjie.rapidorm.core.dao.BaseDaoImpl;

import java.util.List;

/**
 * AppInfo 表: 按包名读写
 */
public class AppInfoDao extends BaseDaoImpl<AppInfo> {

    public AppInfoDao() {
        super(AppInfo.class);
    }

    /**
     * 没有这个包名时返回 null
     */
    public AppInfo queryByPackageName(String packageName) {
        List<AppInfo> list = rawQuery("SELECT * FROM `AppInfo` WHERE `packageName`=?", new String[]{packageName});
        // Only the first row of the result is used.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 有这个包名时更新, 没有时插入
     */
    public void save(AppInfo appInfo) {
        // Update comes first: a zero count means the package has no row yet, and inserting only
        // then avoids a primary-key clash.
        if (update(appInfo) == 0) {
            insert(appInfo);
        }
    }

    public void deleteByPackageName(String packageName) {
        execSQL("DELETE FROM `AppInfo` WHERE `packageName`=?", new Object[]{packageName});
    }
}
