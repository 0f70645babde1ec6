package com.dalsaria.launcher.bll.interactor.impl.core;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.contract.WallpaperTitleRepository;
import com.dalsaria.launcher.bll.interactor.contract.RemoteDataApi;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;
import com.wangjie.rapidorm.core.dao.BaseDaoImpl;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The wallpaper shown on the home screen. The last one saved is the current one; a download
 * brings the server's next wallpaper after it (the lists of all wallpaper categories, in order,
 * starting over at the end).
 */
public class WallpaperTitleRepositoryImpl extends AsyncInteractor implements WallpaperTitleRepository {

    private final BaseDaoImpl<WallpaperBean> wallpaperDao = new BaseDaoImpl<>(WallpaperBean.class);

    /**
     * Stores the wallpaper as the latest one and emits true.
     */
    @Override
    public Observable<Boolean> saveWallpaperAsync(WallpaperBean wallpaper) {
        return callWithTimeout(() -> {
            wallpaperDao.delete(wallpaper);
            wallpaperDao.insert(wallpaper);
            return true;
        });
    }

    @Override
    public Observable<Object> observeNextWallpaper() {
        RemoteDataApi remoteDataApi = getCommonComponent().provideRemoteDataApi();
        return remoteDataApi.fetchWallpaperTitles()
                .concatMapIterable(WallpaperTitleResponse::getData)
                .concatMap((WallpaperTitleBean title) -> remoteDataApi.fetchWallpapers(title.getCate()))
                .concatMapIterable(WallpaperResponse::getData)
                .toList()
                .toObservable()
                .concatMap(wallpapers -> {
                    if (wallpapers.isEmpty()) {
                        return Observable.empty();
                    }
                    WallpaperBean current = getCurrentWallpaper();
                    int next = 0;
                    for (int i = 0; current != null && i < wallpapers.size(); i++) {
                        if (current.downloadUrl.equals(wallpapers.get(i).downloadUrl)) {
                            next = (i + 1) % wallpapers.size();
                            break;
                        }
                    }
                    return Observable.just(wallpapers.get(next));
                });
    }

    /**
     * Emits the current wallpaper, or false when none was saved yet.
     */
    @Override
    public Observable<Object> observeCurrentWallpaper() {
        return callWithTimeout(() -> {
            WallpaperBean current = getCurrentWallpaper();
            return current == null ? Boolean.FALSE : current;
        });
    }

    private WallpaperBean getCurrentWallpaper() {
        List<WallpaperBean> saved = new ArrayList<>(
                wallpaperDao.rawQuery("SELECT * FROM `WallpaperBean` ORDER BY rowid", null));
        return saved.isEmpty() ? null : saved.get(saved.size() - 1);
    }
}
