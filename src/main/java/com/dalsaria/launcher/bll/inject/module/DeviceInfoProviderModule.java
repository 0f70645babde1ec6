package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.impl.PreferenceInteractorImpl;

import dagger.internal.Factory;

/**
 * Builds a new PreferenceInteractorImpl on every get(); the component wraps it so that one is made.
 */
public final class DeviceInfoProviderModule implements Factory<DeviceInfoProvider> {

    @Override
    public DeviceInfoProvider get() {
        return new PreferenceInteractorImpl();
    }

    public static Factory<DeviceInfoProvider> provide() {
        return new DeviceInfoProviderModule();
    }
}
