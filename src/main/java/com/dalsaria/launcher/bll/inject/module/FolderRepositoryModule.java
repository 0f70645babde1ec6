package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.bll.interactor.impl.FolderInteractorImpl;

import dagger.internal.Factory;

/**
 * Builds a new FolderInteractorImpl on every get(); the component wraps it so that one is made.
 */
public final class FolderRepositoryModule implements Factory<FolderRepository> {

    @Override
    public FolderRepository get() {
        return new FolderInteractorImpl();
    }

    public static Factory<FolderRepository> provide() {
        return new FolderRepositoryModule();
    }
}
