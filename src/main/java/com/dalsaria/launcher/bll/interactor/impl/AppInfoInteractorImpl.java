/*
 * Keeps AppInfo records keyed by package name in the database through the injected AppInfoDao, and
 * builds default records for apps that are not stored yet. Reads run on the caller's thread; any
 * DAO exception has its stack trace printed and gives null. getAllAppInfos builds on
 * queryAllAppInfos and turns that null into an empty map. saveAppInfo hands the write to the
 * database scheduler, while deleteAppInfo calls the DAO directly. All of these depend on the
 * injection done in the constructor.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.dal.db.dao.impl.AppInfoDao;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

/**
 * 数据库存取App应用数据实现、默认的App应用操作
 */
public class AppInfoInteractorImpl extends AsyncInteractor implements AppInfoStore {
    @Inject
    AppInfoDao appInfoDao;

    public AppInfoInteractorImpl() {
        // Fills appInfoDao. The field is null until this call returns, so no method here may run
        // before construction completes.
        getCommonComponent().inject(this);
    }

    /**
     * 获取默认的App应用信息
     *
     * @param packageName pkg名
     */
    @Override
    public AppInfo newAppInfo(String packageName) {
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(packageName);
        // A new record starts with zero launches and an app name looked up from the package name.
        // Nothing is written to the database here; the caller must pass the record to saveAppInfo.
        appInfo.setLaunchTimes(0);
        appInfo.setAppName(AppUtils.getAppName(packageName));
        return appInfo;
    }


    /**
     * 获取本地（数据库缓存）的App应用信息
     *
     * @param packageName pkg名
     */
    @Override
    public AppInfo findAppInfo(String packageName) {
        try {

            return appInfoDao.queryByPackageName(packageName);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * 获取本地（数据库缓存）的App应用信息 列表
     *
     * @return 数据库中的App信息，出错时为null
     */
    public List<AppInfo> queryAllAppInfos() {
        try {
            return appInfoDao.queryAll();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public LinkedHashMap<String, AppInfo> getAllAppInfos() {
        LinkedHashMap<String, AppInfo> map = new LinkedHashMap<>();
        List<AppInfo> allAppInfos = queryAllAppInfos();
        // queryAllAppInfos returns null on error, and the map is then empty.
        if (allAppInfos == null) {
            return map;
        }
        for (AppInfo appInfo : allAppInfos) {
            // Keys are package names in the order the DAO returned the records. If two records
            // share a package name, the later one replaces the value but keeps the position of the
            // first, because a LinkedHashMap put on an existing key does not change insertion
            // order.
            map.put(appInfo.getPackageName(), appInfo);
        }
        return map;
    }

    /**
     * Save app info.  缓存新的App信息到数据库
     *
     * @param appInfo the app info
     */
    @Override
    public void saveAppInfo(AppInfo appInfo) {
        // The save is subscribed on the database scheduler and this method returns without
        // waiting, so a findAppInfo right after it may not see the new record yet.
        runAsync(() -> {
            appInfoDao.save(appInfo);
        }).subscribeOn(AppSchedulers.db()).subscribe(new CompatObserver<Void>() {
            @Override
            public void onNextCompat(Void result) {

            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {

            }
        });
    }

    /**
     * Delete app info.  从数据库中删除指定APP的信息
     *
     * @param packageName the package name
     */
    @Override
    public void deleteAppInfo(String packageName) {
        appInfoDao.deleteByPackageName(packageName);
    }


}
