/*
 * Holds a SettingsRepository provider and, on each injection, stores what it returns in
 * GivenAppPresenter.settingsInteractor. create is a static factory with the same effect as the
 * constructor. The target field is package-private, so this assignment works only from within this
 * package.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;

/**
 * Fills GivenAppPresenter.settingsInteractor from the provider. injectMembers casts its argument, so
 * other types throw ClassCastException.
 */
public final class GivenAppPresenter_MembersInjector implements dagger.MembersInjector {
    private final javax.inject.Provider<SettingsRepository> interactorProvider;

    @Override
    public void injectMembers(Object instance) {
        injectFields((GivenAppPresenter) instance);
    }

    public GivenAppPresenter_MembersInjector(javax.inject.Provider<SettingsRepository> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static dagger.MembersInjector<GivenAppPresenter> create(javax.inject.Provider<SettingsRepository> interactorProvider) {
        return new GivenAppPresenter_MembersInjector(interactorProvider);
    }

    public void injectFields(GivenAppPresenter instance) {
        // A null presenter throws NullPointerException, and the provider is not called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.settingsInteractor = interactorProvider.get();
    }
}
