/*
 * Wraps one category's wallpapers as a list of WallpaperBean, the type the database layer also
 * uses; it only has a getter.
 */
package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个分类的壁纸列表
 */
public class WallpaperResponse implements Serializable {

    private List<WallpaperBean> data;

    public List<WallpaperBean> getData() {
        return data;
    }
}
