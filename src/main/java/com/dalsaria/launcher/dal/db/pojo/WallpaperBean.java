/*
 * Row of one wallpaper address that is its own primary key. Unlike the sibling wallpaper classes,
 * this field is public.
 */
package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * 壁纸: downloadUrl 为图片地址
 */
@Table
public class WallpaperBean implements Serializable {

    @Column(primaryKey = true, unique = true)
    public String downloadUrl;
}
