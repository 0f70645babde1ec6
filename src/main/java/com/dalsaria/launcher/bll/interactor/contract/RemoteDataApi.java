package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.dal.http.response.VideoDataResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * Every fetch returns Observable. clearCache is the only plain call with no result.
 */
public interface RemoteDataApi {

    Observable<String> fetchUrl(String cacheKey);

    Observable<String> fetchDownloadUrl(String cacheKey);

    Observable<String> fetchServerTimeLookup();

    Observable<String> fetchIconUrl();

    Observable<String> fetchToken();

    Observable<String> fetchServerTime();

    /**
     * Takes the same String key type as fetchUrl and fetchDownloadUrl.
     */
    void clearCache(String cacheKey);

    Observable<String> fetchConfig();

    Observable<List<DalsariaAppInfo>> fetchDalsariaApps(String key);

    Observable<VideoDataResponse> fetchVideoData();

    Observable<WallpaperTitleResponse> fetchWallpaperTitles();

    Observable<WallpaperResponse> fetchWallpapers(String cate);

}
