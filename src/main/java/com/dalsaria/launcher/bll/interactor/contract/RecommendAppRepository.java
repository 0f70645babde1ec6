/*
 * Supplies recommended apps as one list per emission from an Observable.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;

import io.reactivex.Observable;

import java.util.List;

public interface RecommendAppRepository {
    Observable<List<RecommendAppBean>> observeRecommendApps();
}
