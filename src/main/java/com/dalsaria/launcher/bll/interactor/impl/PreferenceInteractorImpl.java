/*
 * Exposes two injected objects through DeviceInfoProvider. getSetting passes the key straight to
 * the PreferenceInteractor, and getHelper returns the PrefsHelper itself. Both fields are filled
 * by injection in the constructor and are null before that.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.preference.PreferenceInteractor;
import com.dalsaria.library.utils.PrefsHelper;

import javax.inject.Inject;

/**
 * getSetting reads a stored setting through localStore.getPreference.
 */
public class PreferenceInteractorImpl extends AsyncInteractor implements DeviceInfoProvider {

    @Inject
    PrefsHelper preferences;

    @Inject
    PreferenceInteractor localStore;

    public PreferenceInteractorImpl() {
        getCommonComponent().inject(this);
    }


    @Override
    public String getSetting(String key) {
        return localStore.getPreference(key);
    }

    @Override
    public PrefsHelper getHelper() {
        return preferences;
    }

}
