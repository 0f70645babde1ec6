package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.library.utils.PrefsHelper;

/**
 * Pairs system property lookup with the library's PrefsHelper.
 */
public interface DeviceInfoProvider {
    String getSetting(String key);

    PrefsHelper getHelper();
}
