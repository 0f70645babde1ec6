package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.bll.interactor.contract.SearchRepository;
import com.dalsaria.launcher.bll.interactor.impl.StatisticsInteractorImpl;

import dagger.internal.Factory;

/**
 * Builds a new StatisticsInteractorImpl on every get(); the component wraps it so that one is made.
 */
public final class SearchRepositoryModule implements Factory<SearchRepository> {

    @Override
    public SearchRepository get() {
        return new StatisticsInteractorImpl();
    }

    public static Factory<SearchRepository> provide() {
        return new SearchRepositoryModule();
    }
}
