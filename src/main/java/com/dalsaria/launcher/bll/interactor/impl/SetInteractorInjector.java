/*
 * Fills five fields of a SetInteractorImpl from the providers it holds. The constructor and the
 * static create factory only store the providers, and no value is fetched until injectMembers runs
 * and delegates to injectFields. Each injection calls get() once on every provider, in field
 * order, so whether instances are shared between targets depends on the providers.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.dal.http.HttpApiProvider;
import com.dalsaria.library.utils.PrefsHelper;
import com.google.gson.Gson;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SetInteractorInjector implements MembersInjector<SetInteractorImpl> {
    // Its value goes into the field named httpApiProvider, while the other injectors here fill a
    // field named httpClient.
    private final Provider<HttpApiProvider> httpClientProvider;

    // Fills the field named storage.
    private final Provider<KeyValueStore> storageProvider;

    // Fills the field named deviceInfoProvider.
    private final Provider<DeviceInfoProvider> deviceInfoProviderProvider;

    private final Provider<Gson> gsonProvider;

    // This is the PrefsHelper source for the field named preferences, which is separate from
    // the DeviceInfoProvider above.
    private final Provider<PrefsHelper> preferencesProvider;

    public SetInteractorInjector(Provider<HttpApiProvider> httpClientProvider,
                                 Provider<KeyValueStore> storageProvider,
                                 Provider<DeviceInfoProvider> deviceInfoProviderProvider,
                                 Provider<Gson> gsonProvider,
                                 Provider<PrefsHelper> preferencesProvider) {

        this.httpClientProvider = httpClientProvider;
        this.storageProvider = storageProvider;
        this.deviceInfoProviderProvider = deviceInfoProviderProvider;
        this.gsonProvider = gsonProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<SetInteractorImpl> create(
            Provider<HttpApiProvider> httpClientProvider,
            Provider<KeyValueStore> storageProvider,
            Provider<DeviceInfoProvider> deviceInfoProviderProvider,
            Provider<Gson> gsonProvider,
            Provider<PrefsHelper> preferencesProvider) {

        return new SetInteractorInjector(httpClientProvider, storageProvider, deviceInfoProviderProvider, gsonProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(SetInteractorImpl instance) {
        injectFields(instance);
    }

    public void injectFields(SetInteractorImpl instance) {
        // Throws before any provider is called, so a null target triggers no get() at all.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.httpApiProvider = httpClientProvider.get();
        instance.storage = storageProvider.get();
        instance.deviceInfoProvider = deviceInfoProviderProvider.get();
        instance.gson = gsonProvider.get();
        instance.preferences = preferencesProvider.get();
    }
}
