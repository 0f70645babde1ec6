package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;

import io.reactivex.n;

import java.io.File;
import java.util.List;

public interface WallpaperTitleRepository {
    n<WallpaperTitleResponse> fetchWallpaperTitles();

    n<WallpaperResponse> fetchWallpapers(String cate);

    void saveWallpaperTitle(WallpaperTitleBean title);

    void saveWallpapers(List<WallpaperBean> wallpapers);

    /**
     * Saves one wallpaper and reports a Boolean through n. saveWallpapers returns nothing.
     */
    n<Boolean> saveWallpaperAsync(WallpaperBean wallpaper);

    List<WallpaperTitleBean> getLocalTitles();

    List<WallpaperTitleBean> getWallpaperTitles();

    File getWallpaperDir();

    File getWallpaperCacheDir();

    /**
     * observeDownloads and observeCache emit untyped Object values, so callers must cast.
     */
    n<Object> observeDownloads();

    n<Object> observeCache();
}
