/*
 * Sets the three injected interactor fields of a CurrencySetPresenter from their providers,
 * through Dagger's MembersInjector interface. The fields are written by direct field access, which
 * works because the presenter declares them package-private and both classes share one package.
 */
package com.dalsaria.launcher.ui.set;

import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrencySetPresenterMembersInjector implements MembersInjector<CurrencySetPresenter> {
    private final Provider<KeyValueStore> appConfigInteractorProvider;
    private final Provider<DeviceInfoProvider> generalInteractorProvider;
    private final Provider<SettingsRepository> settingInteractorProvider;

    /**
     * The three providers have different types, so passing them in the wrong order fails to
     * compile instead of mixing up the fields.
     */
    public CurrencySetPresenterMembersInjector(Provider<KeyValueStore> appConfigInteractorProvider, Provider<DeviceInfoProvider> generalInteractorProvider, Provider<SettingsRepository> settingInteractorProvider) {
        this.appConfigInteractorProvider = appConfigInteractorProvider;
        this.generalInteractorProvider = generalInteractorProvider;
        this.settingInteractorProvider = settingInteractorProvider;
    }

    public static MembersInjector<CurrencySetPresenter> create(Provider<KeyValueStore> appConfigInteractorProvider, Provider<DeviceInfoProvider> generalInteractorProvider, Provider<SettingsRepository> settingInteractorProvider) {
        return new CurrencySetPresenterMembersInjector(appConfigInteractorProvider, generalInteractorProvider, settingInteractorProvider);
    }

    @Override
    public void injectMembers(CurrencySetPresenter instance) {
        // A null instance fails before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each provider's get() is called once per injection. Whether repeated injections
            // receive the same interactor object depends on how each provider is bound.
            instance.appConfigInteractor = this.appConfigInteractorProvider.get();
            instance.generalInteractor = this.generalInteractorProvider.get();
            instance.settingInteractor = this.settingInteractorProvider.get();
        }
    }
}
