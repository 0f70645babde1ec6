/*
 * Turns InteractorModule.provideRecommendAppRepository into a Factory, so each get call asks the
 * module for a new RecommendAppRepository and checks that it is not null.
 */
package com.dalsaria.launcher.inject.interactor;

import com.dalsaria.launcher.bll.interactor.contract.RecommendAppRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideRecommendAppRepositoryFactory implements Factory<RecommendAppRepository> {
    /**
     * The constructor accepts a null module without complaint, and the failure then shows up only
     * at the first get call.
     */
    private final InteractorModule module;

    public ProvideRecommendAppRepositoryFactory(InteractorModule module) {
        this.module = module;
    }

    @Override
    public RecommendAppRepository get() {
        return getRecommendAppRepository();
    }

    public RecommendAppRepository getRecommendAppRepository() {
        return Preconditions.checkNotNull(module.provideRecommendAppRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RecommendAppRepository> create(InteractorModule module) {
        return new ProvideRecommendAppRepositoryFactory(module);
    }
}
