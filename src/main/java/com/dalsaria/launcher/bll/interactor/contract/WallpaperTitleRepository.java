package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;

import io.reactivex.Observable;

public interface WallpaperTitleRepository {
    /**
     * Saves one wallpaper and reports a Boolean through Observable.
     */
    Observable<Boolean> saveWallpaperAsync(WallpaperBean wallpaper);

    /**
     * observeNextWallpaper and observeCurrentWallpaper emit untyped Object values, so callers must
     * cast.
     */
    Observable<Object> observeNextWallpaper();

    Observable<Object> observeCurrentWallpaper();
}
