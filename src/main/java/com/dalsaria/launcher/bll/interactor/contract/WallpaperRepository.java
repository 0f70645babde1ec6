/*
 * Stores wallpaper beans; save, existence, count and full-list reads may throw any checked
 * Exception, while deleteWallpaper declares none.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;

import java.util.List;

public interface WallpaperRepository {

    void saveWallpaper(WallpaperBean wallpaper) throws Exception;

    void deleteWallpaper(WallpaperBean wallpaper);

    boolean existsWallpaper(WallpaperBean wallpaper) throws Exception;

    int getWallpaperCount() throws Exception;

    List<WallpaperBean> getAllWallpapers() throws Exception;
}
