package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl;

import dagger.internal.Factory;

/**
 * Builds a new SetInteractorImpl on every get(); the component wraps it so that one is made.
 */
public final class SettingsRepositoryModule implements Factory<SettingsRepository> {

    @Override
    public SettingsRepository get() {
        return new SetInteractorImpl();
    }

    public static Factory<SettingsRepository> provide() {
        return new SettingsRepositoryModule();
    }
}
