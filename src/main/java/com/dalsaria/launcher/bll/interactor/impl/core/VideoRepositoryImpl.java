package com.dalsaria.launcher.bll.interactor.impl.core;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.contract.VideoRepository;
import com.dalsaria.launcher.dal.http.response.VideoDataResponse;

import io.reactivex.Observable;

/**
 * The video row of the top page, as RemoteDataApi fetches it.
 */
public class VideoRepositoryImpl extends AsyncInteractor implements VideoRepository {

    @Override
    public Observable<VideoDataResponse> fetchVideoData() {
        return getCommonComponent().provideRemoteDataApi().fetchVideoData();
    }
}
