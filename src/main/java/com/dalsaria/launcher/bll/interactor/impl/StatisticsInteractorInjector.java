/*
 * Sets the three @Inject fields of a StatisticsInteractorImpl from providers fixed at creation:
 * the HTTP API provider, the key-value storage and the device information source. injectMembers
 * asks each provider once per call.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.dal.http.HttpApiProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StatisticsInteractorInjector implements MembersInjector<StatisticsInteractorImpl> {
    private final Provider<HttpApiProvider> httpClientProvider;

    private final Provider<KeyValueStore> storageProvider;

    private final Provider<DeviceInfoProvider> deviceInfoProviderProvider;

    public StatisticsInteractorInjector(Provider<HttpApiProvider> httpClientProvider,
                                        Provider<KeyValueStore> storageProvider,
                                        Provider<DeviceInfoProvider> deviceInfoProviderProvider) {
        this.httpClientProvider = httpClientProvider;
        this.storageProvider = storageProvider;
        this.deviceInfoProviderProvider = deviceInfoProviderProvider;
    }

    /**
     * Only forwards to the public constructor, so both give an injector that holds the same three
     * providers.
     */
    public static MembersInjector<StatisticsInteractorImpl> create(
            Provider<HttpApiProvider> httpClientProvider,
            Provider<KeyValueStore> storageProvider,
            Provider<DeviceInfoProvider> deviceInfoProviderProvider) {
        return new StatisticsInteractorInjector(httpClientProvider, storageProvider, deviceInfoProviderProvider);
    }

    @Override
    public void injectMembers(StatisticsInteractorImpl instance) {
        // A null target throws NullPointerException before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in declaration order. If a provider throws, the fields before it
        // stay set and those after it keep their earlier values.
        instance.httpClient = httpClientProvider.get();
        instance.storage = storageProvider.get();
        instance.deviceInfoProvider = deviceInfoProviderProvider.get();
    }
}
