/*
 * Fills the two injected fields of a RenameAppPresenterImpl from their providers: create() stores
 * the shortcut-repository provider and the store provider, and injectPresenter assigns both after
 * a null check.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderShortcutRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RenameAppPresenterImpl_MembersInjector implements MembersInjector<RenameAppPresenterImpl> {
    private final Provider<FolderShortcutRepository> appNameUpdaterProvider;
    private final Provider<AppInfoStore> appInteractorProvider;

    /**
     * The repository provider comes first and the store provider second, the same order create()
     * takes.
     */
    public RenameAppPresenterImpl_MembersInjector(Provider<FolderShortcutRepository> appNameUpdaterProvider, Provider<AppInfoStore> appInteractorProvider) {
        this.appNameUpdaterProvider = appNameUpdaterProvider;
        this.appInteractorProvider = appInteractorProvider;
    }

    public static MembersInjector<RenameAppPresenterImpl> create(Provider<FolderShortcutRepository> appNameUpdaterProvider, Provider<AppInfoStore> appInteractorProvider) {
        return new RenameAppPresenterImpl_MembersInjector(appNameUpdaterProvider, appInteractorProvider);
    }

    @Override
    public void injectMembers(RenameAppPresenterImpl instance) {
        injectPresenter(instance);
    }

    /**
     * Each call takes a value from both providers, so injecting the same presenter twice replaces
     * both fields; a null instance throws before either provider is asked.
     */
    public void injectPresenter(RenameAppPresenterImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.appNameUpdater = this.appNameUpdaterProvider.get();
            instance.appInteractor = this.appInteractorProvider.get();
        }
    }
}
