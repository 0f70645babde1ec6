/*
 * Keeps the presenter provider given at creation. On each injection it assigns one freshly
 * obtained presenter straight to the dialog's field, which must be reachable from this package.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SiteEditDialog's presenter field from the provider.
 */
public final class SiteEditDialog_MembersInjector implements MembersInjector<SiteEditDialog> {
    private final Provider<SiteEditContract.Presenter> presenterProvider;

    public SiteEditDialog_MembersInjector(Provider<SiteEditContract.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SiteEditDialog> create(Provider<SiteEditContract.Presenter> presenterProvider) {
        return new SiteEditDialog_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SiteEditDialog instance) {
        // A null dialog fails fast before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
