package com.dalsaria.launcher.bll.interactor.impl;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteDataApi;
import com.dalsaria.launcher.bll.interactor.contract.ThirdpartAppRepository;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Recommended-app config lives under the key REQUEST_RECOMMEND_APP. It is written through
 * localStore but read through deviceInfoProvider.getSetting.
 */
public class ThirdpartAppInteractorImpl extends AsyncInteractor implements ThirdpartAppRepository {
  @Inject RemoteDataApi remoteDataInteractor;
  @Inject KeyValueStore localStore;
  @Inject
  Gson gson;
  @Inject
  DeviceInfoProvider deviceInfoProvider;

  public ThirdpartAppInteractorImpl() {
    getCommonComponent().inject(this);
  }

  /**
   * The cached config: the beans keyed by package name, in the config's order; empty without one.
   */
  @Override
  public LinkedHashMap<String, ThirdpartAppBean> getAppMap() {
    LinkedHashMap<String, ThirdpartAppBean> linkedHashMap = new LinkedHashMap<>();
    //从缓存中获取数据
    String configJson = deviceInfoProvider.getSetting("REQUEST_RECOMMEND_APP");
    //缓存的配置按包名解析
    if (!TextUtils.isEmpty(configJson)) {
      linkedHashMap = gson.fromJson(configJson, TypeToken.getParameterized(LinkedHashMap.class, String.class, new ThirdpartAppTypeToken().getType()).getType());
    }
    return linkedHashMap;
  }

  @Override
  public boolean isLoaded() {
    String configJson = deviceInfoProvider.getSetting("REQUEST_RECOMMEND_APP");
    return !TextUtils.isEmpty(configJson);
  }

  /**
   * Maps a config to its beans, in the config's order; an empty config to an empty list.
   */
  Function<String, List<ThirdpartAppBean>> appListMapper =
          new Function<String, List<ThirdpartAppBean>>() {
            @Override
            public List<ThirdpartAppBean> apply(String config) throws Exception {
              //配置按包名解析, 取其中的应用
              if (TextUtils.isEmpty(config)) {
                return new ArrayList<>();
              }
              LinkedHashMap<String, ThirdpartAppBean> apps = gson.fromJson(config, TypeToken.getParameterized(LinkedHashMap.class, String.class, new ThirdpartAppNestedTypeToken().getType()).getType());
              return new ArrayList<>(apps.values());
            }
          };

  /**
   * With no cached config: when online, it fetches from the network; when offline, it emits a
   * one-item list whose bean has cate "1". With a cached config, it makes no network call and
   * emits the mapped list.
   */
  @Override
  public Observable<List<ThirdpartAppBean>> observeThirdpartApps() {
    String config = deviceInfoProvider.getSetting("REQUEST_RECOMMEND_APP");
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

      return Observable.just(config)
          .map(appListMapper);
    }
  }

  /**
   * The raw config is stored before mapping.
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
