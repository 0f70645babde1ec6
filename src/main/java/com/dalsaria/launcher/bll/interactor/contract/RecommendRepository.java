/*
 * Fetches app info by search keywords and streams general items, each emission an ArrayList of
 * GeneralItem.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface RecommendRepository {
    Observable<List<DalsariaAppInfo>> fetchDalsariaApps(String keywords);

    Observable<ArrayList<GeneralItem>> observeGeneralItems();
}
