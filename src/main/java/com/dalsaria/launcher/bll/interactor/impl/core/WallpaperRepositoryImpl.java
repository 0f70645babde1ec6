/*
 * Persists wallpapers with the RapidORM DAO and exposes them synchronously; errors thrown by the
 * DAO reach the caller. saveWallpaper is an upsert, while existence is checked by download url
 * alone.
 */
package com.dalsaria.launcher.bll.interactor.impl.core;

import com.dalsaria.launcher.bll.interactor.contract.WallpaperRepository;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.wangjie.rapidorm.core.dao.BaseDaoImpl;

import java.util.List;

/**
 * The wallpapers kept in the WallpaperBean table, one row per download url.
 */
public class WallpaperRepositoryImpl implements WallpaperRepository {

    private final BaseDaoImpl<WallpaperBean> wallpaperDao = new BaseDaoImpl<>(WallpaperBean.class);

    @Override
    public void saveWallpaper(WallpaperBean wallpaper) throws Exception {
        // update returns the number of rows changed. Zero means no matching row yet, so the
        // wallpaper is inserted instead.
        if (wallpaperDao.update(wallpaper) == 0) {
            wallpaperDao.insert(wallpaper);
        }
    }

    @Override
    public void deleteWallpaper(WallpaperBean wallpaper) {
        wallpaperDao.delete(wallpaper);
    }

    @Override
    public boolean existsWallpaper(WallpaperBean wallpaper) throws Exception {
        // Matches on downloadUrl only, passed as a bound parameter, so two beans with the same url
        // count as the same wallpaper.
        return !wallpaperDao.rawQuery("SELECT * FROM `WallpaperBean` WHERE `downloadUrl`=?",
                new String[]{wallpaper.downloadUrl}).isEmpty();
    }

    @Override
    public int getWallpaperCount() throws Exception {
        // Loads every row just to count them.
        return wallpaperDao.queryAll().size();
    }

    @Override
    public List<WallpaperBean> getAllWallpapers() throws Exception {
        return wallpaperDao.queryAll();
    }
}
