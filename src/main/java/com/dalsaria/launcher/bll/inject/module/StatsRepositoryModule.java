package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.bll.interactor.contract.StatsRepository;
import com.dalsaria.launcher.bll.interactor.impl.StatsInteractorImpl;

import dagger.internal.Factory;

/**
 * Builds a new StatsInteractorImpl on every get(); the component wraps it so that one is made.
 */
public final class StatsRepositoryModule implements Factory<StatsRepository> {

    @Override
    public StatsRepository get() {
        return new StatsInteractorImpl();
    }

    public static Factory<StatsRepository> provide() {
        return new StatsRepositoryModule();
    }
}
