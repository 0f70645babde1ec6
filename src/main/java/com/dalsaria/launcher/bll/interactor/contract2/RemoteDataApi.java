package com.dalsaria.launcher.bll.interactor.contract2;

import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.dal.http.response.VideoDataResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;

import io.reactivex.n;

import java.util.List;

/**
 * Every fetch returns n. clearCache is the only plain call with no result.
 */
public interface RemoteDataApi {

    n<String> fetchUrl(String cacheKey);

    n<String> fetchDownloadUrl(String cacheKey);

    n<String> fetchPosterUrl();

    n<String> fetchIconUrl();

    n<String> fetchToken();

    n<String> fetchServerTime();

    /**
     * Takes the same String key type as fetchUrl and fetchDownloadUrl.
     */
    void clearCache(String cacheKey);

    n<String> fetchConfig();

    n<List<DalsariaAppInfo>> fetchDalsariaApps(String key);

    n<VideoDataResponse> fetchVideoData();

    n<WallpaperTitleResponse> fetchWallpaperTitles();

    n<WallpaperResponse> fetchWallpapers(String cate);

}
