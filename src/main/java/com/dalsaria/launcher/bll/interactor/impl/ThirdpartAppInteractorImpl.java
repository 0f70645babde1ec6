package com.dalsaria.launcher.bll.interactor.impl;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.contract2.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract2.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract2.RemoteDataApi;
import com.dalsaria.launcher.bll.interactor.contract2.ThirdpartAppRepository;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.xlog.XLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Recommended-app config lives under the key REQUEST_RECOMMEND_APP. It is written through
 * localStore but read through appCache.getSystemProperty.
 */
public class ThirdpartAppInteractorImpl extends AsyncInteractor implements ThirdpartAppRepository {
  @Inject RemoteDataApi remoteDataInteractor;
  @Inject KeyValueStore localStore;
  @Inject
  Gson gson;
  @Inject
  DeviceInfoProvider appCache;

  public ThirdpartAppInteractorImpl() {
    getCommonComponent().inject(this);
  }

  /**
   * Always returns an empty map. The cached config is read but never parsed.
   */
  @Override
  public LinkedHashMap<String, ThirdpartAppBean> getAppMap() {
    LinkedHashMap<String, ThirdpartAppBean> linkedHashMap = new LinkedHashMap<>();
    //从缓存中获取数据
    String configJson = appCache.getSystemProperty("REQUEST_RECOMMEND_APP");
    //缓存的配置只做判空，不解析
    TextUtils.isEmpty(configJson);
    return linkedHashMap;
  }

  @Override
  public boolean isLoaded() {
    String configJson = appCache.getSystemProperty("REQUEST_RECOMMEND_APP");
    return !TextUtils.isEmpty(configJson);
  }

  /**
   * Maps every config, empty or not, to a new empty list.
   */
  Function<String, List<ThirdpartAppBean>> appListMapper =
          new Function<String, List<ThirdpartAppBean>>() {
            @Override
            public List<ThirdpartAppBean> apply(String config) throws Exception {
              //配置只做判空，始终返回空列表
              TextUtils.isEmpty(config);
              return new ArrayList<>();
            }
          };

  /**
   * With no cached config: when online, it fetches from the network; when offline, it emits a
   * one-item list whose bean has cate "1". With a cached config, it makes no network call and
   * emits the mapped, empty list.
   */
  @Override
  public Observable<List<ThirdpartAppBean>> fetchAppUpdates() {
    String config = appCache.getSystemProperty("REQUEST_RECOMMEND_APP");
    if (TextUtils.isEmpty(config)) {
      XLog.i("requestAppList", "1");
      if (NetworkUtils.isConnected(Utils.getContext())) {
        return fetchThirdpartApps();
      } else {
        final ThirdpartAppBean appBean = new ThirdpartAppBean();
        appBean.setCate("1");
        return Observable.just(new ArrayList<ThirdpartAppBean>() {{
          add(appBean);
        }});
      }
    } else {

      Observable<List<ThirdpartAppBean>> update =
              Observable.just(config)
                      .map(appListMapper);
      return update;
    }
  }

  /**
   * The raw config is stored before mapping, so it is saved even though the mapped list is always
   * empty.
   */
  @Override
  public Observable<List<ThirdpartAppBean>> fetchThirdpartApps() {
    return remoteDataInteractor.fetchConfig()
        .doOnNext(new Consumer<String>() {
          @Override
          public void accept(String config) throws Exception {
            localStore.putString("REQUEST_RECOMMEND_APP", config);
          }
        })
        .map(appListMapper);
  }
}
