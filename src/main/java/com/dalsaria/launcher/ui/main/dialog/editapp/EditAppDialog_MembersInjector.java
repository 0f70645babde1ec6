/*
 * Assigns EditAppDialog's presenter field from a Provider of the contract's presenter type for
 * Dagger members injection. create and the constructor only store the provider.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditAppDialog_MembersInjector
        implements MembersInjector<EditAppDialog> {

    private final Provider<EditAppContract.EditAppPresenter> presenterProvider;

    public EditAppDialog_MembersInjector(Provider<EditAppContract.EditAppPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<EditAppDialog> create(
            Provider<EditAppContract.EditAppPresenter> presenterProvider) {
        return new EditAppDialog_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(EditAppDialog instance) {
        injectFields(instance);
    }

    public void injectFields(EditAppDialog instance) {
        // A null dialog fails before the provider is asked for a presenter.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter field must be non-private for this direct assignment; get() runs on every
        // injection.
        instance.presenter = presenterProvider.get();
    }
}
