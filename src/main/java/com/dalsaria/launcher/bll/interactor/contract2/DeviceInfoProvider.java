package com.dalsaria.launcher.bll.interactor.contract2;

import com.dalsaria.library.utils.DeviceHelper;

/**
 * Pairs system property lookup with the library's DeviceHelper.
 */
public interface DeviceInfoProvider {
    String getSystemProperty(String property);

    DeviceHelper getHelper();
}
