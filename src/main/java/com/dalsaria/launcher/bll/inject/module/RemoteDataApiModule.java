package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.bll.interactor.contract.RemoteDataApi;
import com.dalsaria.launcher.bll.interactor.impl.RemoteDataInteractorImpl;

import dagger.internal.Factory;

/**
 * Builds a new RemoteDataInteractorImpl on every get(); the component wraps it so that one is made.
 */
public final class RemoteDataApiModule implements Factory<RemoteDataApi> {

    @Override
    public RemoteDataApi get() {
        return new RemoteDataInteractorImpl();
    }

    public static Factory<RemoteDataApi> provide() {
        return new RemoteDataApiModule();
    }
}
