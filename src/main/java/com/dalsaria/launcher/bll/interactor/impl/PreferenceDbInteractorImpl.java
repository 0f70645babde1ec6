package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.preference.PreferenceInteractor;
import com.dalsaria.launcher.dal.db.dao.contract.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference;

import javax.inject.Inject;

/**
 * 全局配置的存储: 写入 GlobalPreference 表, DeviceInfoProvider.getSetting 从同一张表读取
 */
public class PreferenceDbInteractorImpl extends AsyncInteractor implements KeyValueStore {

    @Inject
    PreferenceInteractor preferenceInteractor;

    @Inject
    GlobalPreferenceDao dbDao;

    public PreferenceDbInteractorImpl() {
        getCommonComponent().inject(this);
    }

    /**
     * The stored text read back as the given type through Gson; null when the key is absent.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getValue(String key, Class type) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return (T) getCommonComponent().provideGson().fromJson(value, type);
    }

    /**
     * Stored as text, e.g. true as "true", so the flag readers see it.
     */
    @Override
    public <T> void putValue(String key, T t) {
        putString(key, String.valueOf(t));
    }

    @Override
    public void putString(String key, String value) {
        dbDao.save(new GlobalPreference(key, value));
        preferenceInteractor.evictCache(key);
    }

    @Override
    public String getString(String key) {
        return preferenceInteractor.getPreference(key);
    }

    @Override
    public void delete(String key) {
        dbDao.deleteByKey(key);
        preferenceInteractor.evictCache(key);
    }
}
