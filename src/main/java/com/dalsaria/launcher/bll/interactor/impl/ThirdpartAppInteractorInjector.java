/*
 * Fills the four injected fields of a ThirdpartAppInteractorImpl: remoteDataInteractor,
 * localStore, gson and deviceInfoProvider. That class reads its recommended-app config through
 * deviceInfoProvider, writes it through localStore and fetches it through remoteDataInteractor, so
 * all of them must be set before its methods run. The constructor and create only store the
 * providers, and values are fetched inside injectFields.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteDataApi;
import com.google.gson.Gson;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ThirdpartAppInteractorInjector implements MembersInjector<ThirdpartAppInteractorImpl> {
    private final Provider<RemoteDataApi> remoteDataApiProvider;

    private final Provider<KeyValueStore> keyValueStoreProvider;

    private final Provider<Gson> gsonProvider;

    // Holds a Provider, not a DeviceInfoProvider; calling get() on it yields the value for the
    // target's deviceInfoProvider field.
    private final Provider<DeviceInfoProvider> deviceInfoProvider;

    public ThirdpartAppInteractorInjector(Provider<RemoteDataApi> remoteDataApiProvider,
                                          Provider<KeyValueStore> keyValueStoreProvider,
                                          Provider<Gson> gsonProvider,
                                          Provider<DeviceInfoProvider> deviceInfoProvider) {

        this.remoteDataApiProvider = remoteDataApiProvider;
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.gsonProvider = gsonProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    public static MembersInjector<ThirdpartAppInteractorImpl> create(
            Provider<RemoteDataApi> remoteDataApiProvider,
            Provider<KeyValueStore> keyValueStoreProvider,
            Provider<Gson> gsonProvider,
            Provider<DeviceInfoProvider> deviceInfoProvider) {

        return new ThirdpartAppInteractorInjector(remoteDataApiProvider, keyValueStoreProvider, gsonProvider, deviceInfoProvider);
    }

    @Override
    public void injectMembers(ThirdpartAppInteractorImpl instance) {
        injectFields(instance);
    }

    public void injectFields(ThirdpartAppInteractorImpl instance) {
        if (instance == null) {
            // Thrown before any provider is called, so a null target leaves every provider
            // untouched.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get() on every provider once, in this order, so whether instances
        // are shared depends on the providers.
        instance.remoteDataInteractor = remoteDataApiProvider.get();
        instance.localStore = keyValueStoreProvider.get();
        instance.gson = gsonProvider.get();
        instance.deviceInfoProvider = deviceInfoProvider.get();
    }
}
