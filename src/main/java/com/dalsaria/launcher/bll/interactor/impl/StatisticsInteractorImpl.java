/*
 * Sends usage and error reports and fetches strings over HTTP, each call returning an Observable
 * of String built through HttpApiProvider. reportPlayCount and uploadStatistics check connectivity
 * first and return a fixed message instead of making a request when offline. uploadStatistics is
 * guarded by a stored flag: once a subscriber has received its success message, Statistics is set
 * to ok and later calls return early. reportErrorLog posts app and device details and, on success,
 * emits the url it was given instead of the response.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import android.os.Build;
import android.text.TextUtils;

import com.dalsaria.edeviceid.DeviceIdManager;
import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.launcher.bll.locator.ServiceLocator;
import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SearchRepository;
import com.dalsaria.launcher.dal.http.HttpApiProvider;
import com.dalsaria.launcher.dal.remote.http.client.BytesConverter;
import com.dalsaria.launcher.dal.remote.http.client.ConvertRequest;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.xfunc.func.ThrowableCallable;

import java.lang.reflect.Type;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class StatisticsInteractorImpl extends AsyncInteractor implements SearchRepository {

    @Inject
    HttpApiProvider httpClient;

    @Inject
    KeyValueStore storage;

    @Inject
    DeviceInfoProvider deviceInfoProvider;

    public StatisticsInteractorImpl() {
        getCommonComponent().inject(this);
    }

    @Override
    public Observable<String> reportPlayCount(String videoId, String title) {

        if (!NetworkUtils.isConnected(ServiceLocator.getInstance().getApplication())) {
            // When offline, no request is made and the fixed message is produced through
            // callWithTimeout.
            return callWithTimeout(new ThrowableCallable<String>() {
                @Override
                public String call() throws Throwable {
                    return "没有网络";
                }
            });
        }

        // Posts the video id and title as parameters, decodes the raw body with the platform
        // default charset, and subscribes on the io scheduler.
        return httpClient.createClient("http://api.launcher.example/thirdpart/hcount")
                .post()
                .param("vid", videoId)
                .param("vtitle", title)
                .converter(new BytesConverter<String>() {
                    @Override
                    public String convert(ConvertRequest request, byte[] body, Type type) {
                        return new String(body);
                    }
                })
                .observable(String.class)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<String> uploadStatistics() {
        // The checks run in order: missing package info, then no network, then the flag already
        // set to ok. Each returns a one-item Observable holding a message and does no other work.
        AppUtils.AppInfo appInfo = AppUtils.getAppPackageInfo();
        if (appInfo == null) return Observable.just("获取 app 信息失败 数据没有上传~~~");

        if (!NetworkUtils.isConnected(ServiceLocator.getInstance().getApplication())) return Observable.just("没有网络");

        String status = deviceInfoProvider.getSetting("Statistics");
        if (status != null && TextUtils.equals(status, "ok")) return Observable.just("已经上传过了~~~");

        // Runs when this method is called, before anyone subscribes. It receives the package name,
        // the version name, the version code as text, and the debug flag from the config.
        DeviceIdManager.init(ServiceLocator.getInstance().getApplication(), appInfo.getPackageName(), AppUtils.getAppPackageInfo().getVersionName(), AppUtils.getAppPackageInfo().getVersionCode() + "", "",
                ServiceLocator.getInstance().getConfig().isBuildConfigDebug());

        // The flag is stored in doOnNext, so it is written only when a subscriber receives the
        // success message. If nobody subscribes, Statistics stays unset and the next call runs
        // init again.
        return Observable.just("上传成功").doOnNext(new Consumer<String>() {
            @Override
            public void accept(String string) throws Exception {
                storage.putString("Statistics", "ok");
            }
        }).subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<String> observeRecommendWords() {

        // Emits the response body as a single undecoded-format string, with no parsing.
        return httpClient.createClient("").get()
                .converter(new BytesConverter<String>() {
                    @Override
                    public String convert(ConvertRequest request, byte[] body, Type type) {
                        return new String(body);
                    }
                })
                .observable(String.class);
    }

    @Override
    public Observable<String> observeHistory() {
        return httpClient.createClient("").get()
                .converter(new BytesConverter<String>() {
                    @Override
                    public String convert(ConvertRequest request, byte[] body, Type type) {
                        return new String(body);
                    }
                })
                .observable(String.class);
    }

    @Override
    public Observable<String> reportErrorLog(String url) {
        String temptime = deviceInfoProvider.getSetting("SERVER_TIME");

        // Only a null SERVER_TIME is replaced by the fixed fallback. An empty string is sent as it
        // is.
        if (null == temptime) temptime = "1640966400";
        // Every parameter value is computed while this method runs, so the device and app lookups
        // happen even if nobody subscribes.
        return httpClient.createClient("http://api.launcher.example/thirdpart/errorlog")
                .post()
                .param("packagename", AppUtils.getAppPackageName())
                .param("vname", AppUtils.getAppVersionName())
                .param("vcode", AppUtils.getAppVersionCode())
                .param("channel", com.meituan.android.walle.WalleChannelReader.getChannel(Utils.getContext()))
                .param("dbid", DeviceUtils.getDeviceIdByHardware(Utils.getContext()))
                .param("random", DeviceUtils.getUUID(Utils.getContext()))
                .param("brand", DeviceUtils.getDeviceBrand())
                .param("model", DeviceUtils.getDeviceName())
                .param("serial", DeviceUtils.getDeviceSerial())
                .param("cpu", DeviceUtils.getCpuSerial())
                .param("mac1", DeviceUtils.getEthMac())
                .param("mac2", DeviceUtils.getWlanMac())
                .param("mac3", DeviceUtils.getWifiMac(Utils.getContext()))
                .param("sdkinfo", Build.VERSION.RELEASE)
                .param("temptime", temptime)
                .converter(new BytesConverter<String>() {
                    @Override
                    public String convert(ConvertRequest request, byte[] body, Type type) {
                        return new String(body);
                    }
                })
                .observable(String.class)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // The response body is discarded, and on success the Observable emits the
                        // url argument, so the caller gets back the same url it passed in.
                        return url;
                    }
                })
                .subscribeOn(AppSchedulers.io());
    }
}
