package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.library.utils.PrefsHelper;

/**
 * Reads the stored settings, and hands out the library's PrefsHelper.
 */
public interface DeviceInfoProvider {
    String getSetting(String key);

    PrefsHelper getHelper();
}
