/*
 * Fills the four repository fields of an already built SiteEditPresenter from the providers passed
 * to the constructor or to create. The providers are stored once. Each call to injectMembers asks
 * every provider again, so whether the presenter gets shared or fresh objects depends on how those
 * providers are bound.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import com.dalsaria.launcher.bll.interactor.contract.ShortcutRepository;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.bll.interactor.contract.ThirdpartAppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies the four store fields of SiteEditPresenter.
 */
public final class SiteEditPresenter_MembersInjector implements MembersInjector<SiteEditPresenter> {
    /**
     * Held, not resolved: no repository object is obtained until injectMembers runs.
     */
    private final Provider<ShortcutRepository> shortcutRepositoryProvider;
    private final Provider<FolderRepository> folderRepositoryProvider;
    private final Provider<AppInfoStore> appInfoStoreProvider;
    private final Provider<ThirdpartAppRepository> thirdpartAppRepositoryProvider;

    public SiteEditPresenter_MembersInjector(Provider<ShortcutRepository> shortcutRepositoryProvider, Provider<FolderRepository> folderRepositoryProvider,
                                             Provider<AppInfoStore> appInfoStoreProvider, Provider<ThirdpartAppRepository> thirdpartAppRepositoryProvider) {
        this.shortcutRepositoryProvider = shortcutRepositoryProvider;
        this.folderRepositoryProvider = folderRepositoryProvider;
        this.appInfoStoreProvider = appInfoStoreProvider;
        this.thirdpartAppRepositoryProvider = thirdpartAppRepositoryProvider;
    }

    /**
     * Static factory with the same argument order as the constructor, returned as a plain
     * MembersInjector.
     */
    public static MembersInjector<SiteEditPresenter> create(Provider<ShortcutRepository> shortcutRepositoryProvider, Provider<FolderRepository> folderRepositoryProvider,
                                                            Provider<AppInfoStore> appInfoStoreProvider, Provider<ThirdpartAppRepository> thirdpartAppRepositoryProvider) {
        return new SiteEditPresenter_MembersInjector(shortcutRepositoryProvider, folderRepositoryProvider, appInfoStoreProvider, thirdpartAppRepositoryProvider);
    }

    @Override
    public void injectMembers(SiteEditPresenter instance) {
        // A null presenter fails here with a message, before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These assignments need the presenter's fields to be non-private and this class to share
        // its package; each call overwrites whatever the fields held before.
        instance.shortcutRepository = shortcutRepositoryProvider.get();
        instance.folderRepository = folderRepositoryProvider.get();
        instance.appInfoStore = appInfoStoreProvider.get();
        instance.thirdpartAppRepository = thirdpartAppRepositoryProvider.get();
    }
}
