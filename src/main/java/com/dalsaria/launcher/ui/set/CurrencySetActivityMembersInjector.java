/*
 * Fills the presenter field of a CurrencySetActivity from a SetContract.Presenter provider,
 * through Dagger's MembersInjector interface. The static create method only wraps the constructor.
 */
package com.dalsaria.launcher.ui.set;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrencySetActivityMembersInjector implements MembersInjector<CurrencySetActivity> {
    private final Provider<SetContract.Presenter> presenterProvider2;

    public CurrencySetActivityMembersInjector(Provider<SetContract.Presenter> presenterProvider2) {
        this.presenterProvider2 = presenterProvider2;
    }

    public static MembersInjector<CurrencySetActivity> create(Provider<SetContract.Presenter> presenterProvider2) {
        return new CurrencySetActivityMembersInjector(presenterProvider2);
    }

    @Override
    public void injectMembers(CurrencySetActivity instance) {
        // A null instance is rejected with NullPointerException. Otherwise each call asks the
        // provider for a presenter, and the provider decides whether that is a new or a shared
        // object.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider2.get();
        }
    }
}
