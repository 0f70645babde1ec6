/*
 * Declares the remote data calls: seven fetches emit raw String results, while four emit parsed
 * response objects or a list of app records.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.dal.http.response.VideoDataResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * Every fetch returns Observable. reportWxSuccess is the only plain call with no result.
 */
public interface RemoteDataApi {

    /**
     * Needs a code; fetchWeather, fetchDalsariaApps and fetchWallpapers also take one string
     * argument, and the other fetches take none.
     */
    Observable<String> fetchWxScreensaver(String code);

    Observable<String> fetchWeather(String cityCode);

    Observable<String> fetchIpLookup();

    Observable<String> fetchScreensavers();

    Observable<String> fetchAppList();

    Observable<String> fetchServerTime();

    /**
     * Takes the same code as fetchWxScreensaver.
     */
    void reportWxSuccess(String code);

    Observable<String> fetchConfig();

    /**
     * Each emitted item is a whole list, not a single app record.
     */
    Observable<List<DalsariaAppInfo>> fetchDalsariaApps(String key);

    Observable<VideoDataResponse> fetchVideoData();

    Observable<WallpaperTitleResponse> fetchWallpaperTitles();

    Observable<WallpaperResponse> fetchWallpapers(String cate);

}
