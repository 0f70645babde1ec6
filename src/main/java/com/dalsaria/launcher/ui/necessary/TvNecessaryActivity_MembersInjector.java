/*
 * Fills TvNecessaryActivity's presenter field from a Provider. create wraps the provider, and each
 * injectMembers call asks it for a value and assigns it, throwing NullPointerException for a null
 * activity.
 */
package com.dalsaria.launcher.ui.necessary;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TvNecessaryActivity_MembersInjector implements MembersInjector<TvNecessaryActivity> {
    private final Provider<TvNecessaryContract.Presenter> provider;

    public TvNecessaryActivity_MembersInjector(Provider<TvNecessaryContract.Presenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<TvNecessaryActivity> create(Provider<TvNecessaryContract.Presenter> provider) {
        return new TvNecessaryActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(TvNecessaryActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The field is package-private, which lets this same-package injector assign it
            // directly.
            instance.presenter = this.provider.get();
        }
    }

}
