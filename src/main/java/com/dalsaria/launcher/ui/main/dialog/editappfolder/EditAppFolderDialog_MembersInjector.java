/*
 * Fills the presenter field of an EditAppFolderDialog from a presenter provider through Dagger's
 * MembersInjector interface. The constructor and create both only store the provider, and each
 * injectMembers or injectFields call asks it for one presenter.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import dagger.MembersInjector;

public final class EditAppFolderDialog_MembersInjector implements MembersInjector {
    private final javax.inject.Provider<EditAppFolderContract.Presenter> presenterProvider;

    @Override
    public void injectMembers(Object instance) {
        injectFields((EditAppFolderDialog) instance);
    }

    public EditAppFolderDialog_MembersInjector(javax.inject.Provider<EditAppFolderContract.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<EditAppFolderDialog> create(javax.inject.Provider<EditAppFolderContract.Presenter> presenterProvider) {
        return new EditAppFolderDialog_MembersInjector(presenterProvider);
    }

    public void injectFields(EditAppFolderDialog instance) {
        // A null dialog is rejected with NullPointerException before the provider is asked for
        // anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
