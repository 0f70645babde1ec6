package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.impl.PreferenceDbInteractorImpl;

import dagger.internal.Factory;

/**
 * Builds a new PreferenceDbInteractorImpl on every get(); the component wraps it so that one is made.
 */
public final class KeyValueStoreModule implements Factory<KeyValueStore> {

    @Override
    public KeyValueStore get() {
        return new PreferenceDbInteractorImpl();
    }

    public static Factory<KeyValueStore> provide() {
        return new KeyValueStoreModule();
    }
}
