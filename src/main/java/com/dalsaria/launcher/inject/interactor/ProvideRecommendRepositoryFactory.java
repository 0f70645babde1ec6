/*
 * Wraps InteractorModule.provideRecommendRepository in a Factory whose get returns the module's
 * result unchanged unless it is null.
 */
package com.dalsaria.launcher.inject.interactor;

import com.dalsaria.launcher.bll.interactor.contract.RecommendRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideRecommendRepositoryFactory implements Factory<RecommendRepository> {
    private final InteractorModule module;

    public ProvideRecommendRepositoryFactory(InteractorModule module) {
        this.module = module;
    }

    @Override
    public RecommendRepository get() {
        // get and getRecommendRepository give the same result, and both call the module anew, so
        // two calls yield two distinct RecommendRepositoryImpl objects.
        return getRecommendRepository();
    }

    public RecommendRepository getRecommendRepository() {
        return Preconditions.checkNotNull(module.provideRecommendRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RecommendRepository> create(InteractorModule module) {
        return new ProvideRecommendRepositoryFactory(module);
    }
}
