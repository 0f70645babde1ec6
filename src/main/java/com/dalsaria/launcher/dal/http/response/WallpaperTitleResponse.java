/*
 * Wraps the wallpaper categories as a list of WallpaperTitleBean from the database layer; it only
 * has a getter.
 */
package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;

import java.io.Serializable;
import java.util.List;

/**
 * 壁纸分类列表
 */
public class WallpaperTitleResponse implements Serializable {

    private List<WallpaperTitleBean> data;

    public List<WallpaperTitleBean> getData() {
        return data;
    }
}
