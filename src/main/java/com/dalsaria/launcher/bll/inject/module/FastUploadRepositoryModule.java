package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.bll.interactor.contract.FastUploadRepository;
import com.dalsaria.launcher.bll.interactor.impl.FastUploadInteractorImpl;

import dagger.internal.Factory;

/**
 * Builds a new FastUploadInteractorImpl on every get(); the component wraps it so that one is made.
 */
public final class FastUploadRepositoryModule implements Factory<FastUploadRepository> {

    @Override
    public FastUploadRepository get() {
        return new FastUploadInteractorImpl();
    }

    public static Factory<FastUploadRepository> provide() {
        return new FastUploadRepositoryModule();
    }
}
