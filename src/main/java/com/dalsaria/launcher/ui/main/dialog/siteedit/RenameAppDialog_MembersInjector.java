/*
 * Fills the presenter field of a RenameAppDialog: create() wraps a RenameAppContract.Presenter
 * provider, and injectMembers delegates to injectDialog, which takes one presenter from the
 * provider per call.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RenameAppDialog_MembersInjector implements MembersInjector<RenameAppDialog> {
    private final Provider<RenameAppContract.Presenter> presenterProvider;

    public RenameAppDialog_MembersInjector(Provider<RenameAppContract.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RenameAppDialog> create(Provider<RenameAppContract.Presenter> presenterProvider) {
        return new RenameAppDialog_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RenameAppDialog instance) {
        injectDialog(instance);
    }

    /**
     * A null dialog is rejected with NullPointerException before the provider is asked for
     * anything.
     */
    public void injectDialog(RenameAppDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }
}
