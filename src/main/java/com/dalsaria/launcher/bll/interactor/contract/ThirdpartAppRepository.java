/*
 * Exposes third-party app beans two ways: as Observable lists from the observe and fetch methods,
 * and as a LinkedHashMap read synchronously.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;

public interface ThirdpartAppRepository {
    Observable<List<ThirdpartAppBean>> observeThirdpartApps();

    LinkedHashMap<String, ThirdpartAppBean> getAppMap();

    Observable<List<ThirdpartAppBean>> fetchThirdpartApps();

    boolean isLoaded();
}
