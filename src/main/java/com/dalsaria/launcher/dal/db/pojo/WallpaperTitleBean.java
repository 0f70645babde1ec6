/*
 * Wallpaper category row keyed by cate, its only stored column. name has no @Column, so
 * WallpaperTitleBean_RORM neither writes nor reads it, and a bean loaded from the table has a null
 * name.
 */
package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * 壁纸分类: cate 为该分类壁纸列表的地址 (RemoteDataApi.fetchWallpapers 的参数)
 */
@Table
public class WallpaperTitleBean implements Serializable {

    @Column(primaryKey = true, unique = true)
    String cate;

    /**
     * 分类名 (服务器给出, 不存表)
     */
    String name;

    public String getCate() {
        return cate;
    }

    public String getName() {
        return name;
    }
}
