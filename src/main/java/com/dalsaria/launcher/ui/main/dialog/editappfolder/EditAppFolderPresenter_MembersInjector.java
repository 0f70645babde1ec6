/*
 * Sets EditAppFolderPresenter.folderInteractor to the FolderShortcutRepository that a stored
 * provider returns. The provider is kept from construction, whether it was built directly or
 * through create, and is queried once per injection call. injectMembers only casts its Object
 * argument and passes it to injectFields.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import com.dalsaria.launcher.bll.interactor.contract.FolderShortcutRepository;

import dagger.MembersInjector;

public final class EditAppFolderPresenter_MembersInjector implements MembersInjector {
    private final javax.inject.Provider<FolderShortcutRepository> interactorProvider;

    @Override
    public void injectMembers(Object instance) {
        injectFields((EditAppFolderPresenter) instance);
    }

    public EditAppFolderPresenter_MembersInjector(javax.inject.Provider<FolderShortcutRepository> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static MembersInjector<EditAppFolderPresenter> create(javax.inject.Provider<FolderShortcutRepository> interactorProvider) {
        return new EditAppFolderPresenter_MembersInjector(interactorProvider);
    }

    public void injectFields(EditAppFolderPresenter instance) {
        // A null target throws NullPointerException, so the provider is never queried for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.folderInteractor = interactorProvider.get();
    }
}
