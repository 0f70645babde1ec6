/*
 * Exposes InteractorModule.provideWallpaperTitleRepository as a Factory: get goes through
 * getWallpaperTitleRepository, which calls the module each time and refuses a null repository.
 */
package com.dalsaria.launcher.inject.interactor;

import com.dalsaria.launcher.bll.interactor.contract.WallpaperTitleRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideWallpaperTitleRepositoryFactory implements Factory<WallpaperTitleRepository> {
    /**
     * This must be non-null for get to work. The constructor does not check it, so a null module
     * only surfaces as a NullPointerException on the first request.
     */
    private final InteractorModule module;

    public ProvideWallpaperTitleRepositoryFactory(InteractorModule module) {
        this.module = module;
    }

    @Override
    public WallpaperTitleRepository get() {
        return getWallpaperTitleRepository();
    }

    public WallpaperTitleRepository getWallpaperTitleRepository() {
        return Preconditions.checkNotNull(module.provideWallpaperTitleRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WallpaperTitleRepository> create(InteractorModule module) {
        return new ProvideWallpaperTitleRepositoryFactory(module);
    }
}
