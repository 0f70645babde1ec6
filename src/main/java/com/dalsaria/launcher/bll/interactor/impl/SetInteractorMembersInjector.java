package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract2.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract2.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract2.RemoteDataApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects MainPagerAdapter, not a settings class; remoteDataApi, storage and deviceInfoProvider on
 * it must stay visible within the package for these assignments.
 */
public final class SetInteractorMembersInjector implements MembersInjector<MainPagerAdapter> {

    private final Provider<RemoteDataApi> remoteDataApiProvider;

    private final Provider<KeyValueStore> storageProvider;

    private final Provider<DeviceInfoProvider> deviceInfoProviderProvider;

    public SetInteractorMembersInjector(
            Provider<RemoteDataApi> remoteDataApiProvider,
            Provider<KeyValueStore> storageProvider,
            Provider<DeviceInfoProvider> deviceInfoProviderProvider) {
        this.remoteDataApiProvider = remoteDataApiProvider;
        this.storageProvider = storageProvider;
        this.deviceInfoProviderProvider = deviceInfoProviderProvider;
    }

    public static MembersInjector<MainPagerAdapter> create(
            Provider<RemoteDataApi> remoteDataApiProvider,
            Provider<KeyValueStore> storageProvider,
            Provider<DeviceInfoProvider> deviceInfoProviderProvider) {
        return new SetInteractorMembersInjector(
                remoteDataApiProvider, storageProvider, deviceInfoProviderProvider);
    }

    @Override
    public void injectMembers(MainPagerAdapter instance) {
        // A null instance is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on every injection; whether that gives a shared instance depends on the
        // provider's scope.
        instance.remoteDataApi = remoteDataApiProvider.get();
        instance.storage = storageProvider.get();
        instance.deviceInfoProvider = deviceInfoProviderProvider.get();
    }
}
