/*
 * Sets the KeyValueStore field of a DirectAppPresenter from its provider, through Dagger's
 * MembersInjector interface. The static create method only wraps the constructor.
 */
package com.dalsaria.launcher.ui.set.direct;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectAppPresenterMembersInjector implements MembersInjector<DirectAppPresenter> {
    private final Provider<KeyValueStore> appConfigInteractorProvider;

    public DirectAppPresenterMembersInjector(Provider<KeyValueStore> appConfigInteractorProvider) {
        this.appConfigInteractorProvider = appConfigInteractorProvider;
    }

    public static MembersInjector<DirectAppPresenter> create(Provider<KeyValueStore> appConfigInteractorProvider) {
        return new DirectAppPresenterMembersInjector(appConfigInteractorProvider);
    }

    @Override
    public void injectMembers(DirectAppPresenter instance) {
        // A null presenter is rejected with NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // One store is requested from the provider for each injection. The provider's binding
            // decides whether presenters share the same store.
            instance.appConfigInteractor = this.appConfigInteractorProvider.get();
        }
    }
}
