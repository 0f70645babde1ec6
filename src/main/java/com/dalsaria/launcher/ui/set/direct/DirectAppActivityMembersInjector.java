/*
 * Fills the presenter field of a DirectAppActivity from a DirectAppPresenter provider, through
 * Dagger's MembersInjector interface. The static create method only wraps the constructor.
 */
package com.dalsaria.launcher.ui.set.direct;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectAppActivityMembersInjector implements MembersInjector<DirectAppActivity> {
    private final Provider<DirectAppPresenter> presenterProvider;

    public DirectAppActivityMembersInjector(Provider<DirectAppPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DirectAppActivity> create(Provider<DirectAppPresenter> presenterProvider) {
        return new DirectAppActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DirectAppActivity instance) {
        // A null activity is rejected. Otherwise one presenter is requested from the provider for
        // each injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }
}
