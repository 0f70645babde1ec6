/*
 * Reads global preference values by key, first from an in-memory map and then from the injected
 * DAO.
 */
package com.dalsaria.launcher.bll.interactor.preference;

import android.support.v4.util.ArrayMap;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.dal.db.dao.contract.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference;
import com.dalsaria.library.support.util.StringUtils;

import javax.inject.Inject;

public class PreferenceInteractor extends AsyncInteractor {

    @Inject
    GlobalPreferenceDao preferenceDao;

    private ArrayMap<String, String> valueCache = new ArrayMap<>();

    /**
     * Injection runs here, so preferenceDao is set before any getPreference call.
     */
    public PreferenceInteractor() {
        getCommonComponent().inject(this);
    }

    // Falls back to the database when the key is not cached.
    public String getPreference(String key) {
        // A cached value that StringUtils.isEmpty accepts counts as a miss; the DAO result is
        // returned but not written into the cache.
        String value = valueCache.get(key);
        if (StringUtils.isEmpty(value)) {
            try {
                GlobalPreference pref = preferenceDao.queryByKey(key);
                if (pref != null) {
                    value = pref.getValue();
                }
            } catch (Exception e) {
                // A failed query is only printed, and the cached value, possibly null, is
                // returned.
                e.printStackTrace();
            }
        }
        return value;
    }

    public void evictCache(String key) {
        valueCache.remove(key);
    }

}
