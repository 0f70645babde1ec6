/*
 * Fills FolderInteractorImpl's folderDao field from a FolderDao provider given at creation.
 * injectMembers asks the provider once per call, so injecting again may replace the DAO.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.db.local.dao.FolderDao;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FolderInteractorInjector implements MembersInjector<FolderInteractorImpl> {
    private final Provider<FolderDao> folderDaoProvider;

    public FolderInteractorInjector(Provider<FolderDao> folderDaoProvider) {
        this.folderDaoProvider = folderDaoProvider;
    }

    public static MembersInjector<FolderInteractorImpl> create(Provider<FolderDao> folderDaoProvider) {
        return new FolderInteractorInjector(folderDaoProvider);
    }

    @Override
    public void injectMembers(FolderInteractorImpl instance) {
        // A null target is rejected before the provider is touched, so no DAO is fetched for
        // nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.folderDao = folderDaoProvider.get();
    }
}
