/*
 * Supplies GivenAppDialog.presenter from a GivenAppContract.Presenter provider for Dagger member
 * injection. The provider is fixed at construction and is asked once per injection. injectMembers
 * only casts its argument to GivenAppDialog.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

public final class GivenAppDialog_MembersInjector implements dagger.MembersInjector {
    private final javax.inject.Provider<GivenAppContract.Presenter> presenterProvider;

    @Override
    public void injectMembers(Object instance) {
        injectFields((GivenAppDialog) instance);
    }

    public GivenAppDialog_MembersInjector(javax.inject.Provider<GivenAppContract.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static dagger.MembersInjector<GivenAppDialog> create(javax.inject.Provider<GivenAppContract.Presenter> presenterProvider) {
        return new GivenAppDialog_MembersInjector(presenterProvider);
    }

    public void injectFields(GivenAppDialog instance) {
        // A null dialog fails with NullPointerException before any presenter is requested.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
