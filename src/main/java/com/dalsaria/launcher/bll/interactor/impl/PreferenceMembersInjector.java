/*
 * Fills the two package-private fields of a PreferenceInteractorImpl from their Providers, so this
 * class must live in the same package as that class. Both create and the constructor take the
 * local store provider first and the helper provider second. Swapping the two would not compile,
 * because the types differ.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.preference.PreferenceInteractor;
import com.dalsaria.library.utils.PrefsHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PreferenceMembersInjector implements MembersInjector<PreferenceInteractorImpl> {
    private final Provider<PreferenceInteractor> localStoreProvider;

    private final Provider<PrefsHelper> preferencesProvider;

    public PreferenceMembersInjector(Provider<PreferenceInteractor> localStoreProvider, Provider<PrefsHelper> preferencesProvider) {
        this.localStoreProvider = localStoreProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<PreferenceInteractorImpl> create(Provider<PreferenceInteractor> localStoreProvider, Provider<PrefsHelper> preferencesProvider) {
        return new PreferenceMembersInjector(localStoreProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(PreferenceInteractorImpl instance) {
        // A null target is rejected before either provider is asked, so no get() runs for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.localStore = localStoreProvider.get();
        instance.preferences = preferencesProvider.get();
    }
}
