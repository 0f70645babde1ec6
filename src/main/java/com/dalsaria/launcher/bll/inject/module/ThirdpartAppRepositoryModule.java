package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.bll.interactor.contract.ThirdpartAppRepository;
import com.dalsaria.launcher.bll.interactor.impl.ThirdpartAppInteractorImpl;

import dagger.internal.Factory;

/**
 * Builds a new ThirdpartAppInteractorImpl on every get(); the component wraps it so that one is made.
 */
public final class ThirdpartAppRepositoryModule implements Factory<ThirdpartAppRepository> {

    @Override
    public ThirdpartAppRepository get() {
        return new ThirdpartAppInteractorImpl();
    }

    public static Factory<ThirdpartAppRepository> provide() {
        return new ThirdpartAppRepositoryModule();
    }
}
