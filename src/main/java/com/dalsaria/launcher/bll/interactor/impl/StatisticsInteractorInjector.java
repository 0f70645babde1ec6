package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.dal.http.HttpApiProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StatisticsInteractorInjector implements MembersInjector<StatisticsInteractorImpl> {
    private final Provider<HttpApiProvider> httpClientProvider;

    private final Provider<KeyValueStore> storageProvider;

    private final Provider<DeviceInfoProvider> preferenceInteractorProvider;

    public StatisticsInteractorInjector(Provider<HttpApiProvider> httpClientProvider,
                                        Provider<KeyValueStore> storageProvider,
                                        Provider<DeviceInfoProvider> preferenceInteractorProvider) {
        this.httpClientProvider = httpClientProvider;
        this.storageProvider = storageProvider;
        this.preferenceInteractorProvider = preferenceInteractorProvider;
    }

    public static MembersInjector<StatisticsInteractorImpl> create(
            Provider<HttpApiProvider> httpClientProvider,
            Provider<KeyValueStore> storageProvider,
            Provider<DeviceInfoProvider> preferenceInteractorProvider) {
        return new StatisticsInteractorInjector(httpClientProvider, storageProvider, preferenceInteractorProvider);
    }

    @Override
    public void injectMembers(StatisticsInteractorImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.httpClient = httpClientProvider.get();
        instance.storage = storageProvider.get();
        instance.preferenceInteractor = preferenceInteractorProvider.get();
    }
}
