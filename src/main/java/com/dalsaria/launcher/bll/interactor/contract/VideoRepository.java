/*
 * Fetches video data as a VideoDataResponse through an Observable.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.response.VideoDataResponse;

import io.reactivex.Observable;

public interface VideoRepository {
    Observable<VideoDataResponse> fetchVideoData();
}
