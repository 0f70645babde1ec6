/*
 * Forwards each request for a VideoRepository to InteractorModule.provideVideoRepository and hands
 * back the result after a null check.
 */
package com.dalsaria.launcher.inject.interactor;

import com.dalsaria.launcher.bll.interactor.contract.VideoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideVideoRepositoryFactory implements Factory<VideoRepository> {
    private final InteractorModule module;

    public ProvideVideoRepositoryFactory(InteractorModule module) {
        this.module = module;
    }

    @Override
    public VideoRepository get() {
        // Delegates to the public getter, so both entry points share the one null check.
        return getVideoRepository();
    }

    public VideoRepository getVideoRepository() {
        return Preconditions.checkNotNull(module.provideVideoRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as calling the constructor, and the module is not checked here either.
     */
    public static Factory<VideoRepository> create(InteractorModule module) {
        return new ProvideVideoRepositoryFactory(module);
    }
}
