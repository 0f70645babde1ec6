/*
 * Turns the app list fetched by RemoteDataApi into beans. Each emitted JSON text is parsed, its
 * top-level "data" member is read, and Gson maps that array to a list of RecommendAppBean.
 */
package com.dalsaria.launcher.bll.interactor.impl.core;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppRepository;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.reactivex.Observable;

/**
 * The TV-essentials app groups: the server's app list (the uplist request), whose "data" array
 * holds one RecommendAppBean per group.
 */
public class RecommendAppRepositoryImpl extends AsyncInteractor implements RecommendAppRepository {

    @Override
    public Observable<List<RecommendAppBean>> observeRecommendApps() {
        // The component is asked again inside map, once per emission. Text that is not a JSON
        // object fails in getAsJsonObject. Text without "data" makes map yield null, which RxJava
        // turns into an error for the subscriber.
        return getCommonComponent().provideRemoteDataApi().fetchAppList()
                .map(json -> getCommonComponent().provideGson().<List<RecommendAppBean>>fromJson(
                        new JsonParser().parse(json).getAsJsonObject().get("data"),
                        new TypeToken<List<RecommendAppBean>>() {
                        }.getType()));
    }
}
