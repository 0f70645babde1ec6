package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.impl.AppInfoInteractorImpl;

import dagger.internal.Factory;

/**
 * Builds a new AppInfoInteractorImpl on every get(); the component wraps it so that one is made.
 */
public final class AppInfoStoreModule implements Factory<AppInfoStore> {

    @Override
    public AppInfoStore get() {
        return new AppInfoInteractorImpl();
    }

    public static Factory<AppInfoStore> provide() {
        return new AppInfoStoreModule();
    }
}
