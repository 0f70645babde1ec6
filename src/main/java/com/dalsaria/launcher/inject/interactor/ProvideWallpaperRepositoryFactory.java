/*
 * Builds WallpaperRepository instances on demand through
 * InteractorModule.provideWallpaperRepository. The module reference set in the constructor is the
 * factory's only state and is never replaced.
 */
package com.dalsaria.launcher.inject.interactor;

import com.dalsaria.launcher.bll.interactor.contract.WallpaperRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideWallpaperRepositoryFactory implements Factory<WallpaperRepository> {
    private final InteractorModule module;

    public ProvideWallpaperRepositoryFactory(InteractorModule module) {
        this.module = module;
    }

    @Override
    public WallpaperRepository get() {
        return getWallpaperRepository();
    }

    public WallpaperRepository getWallpaperRepository() {
        // Throws NullPointerException when the provider returns null, so the caller of get always
        // receives a non-null repository.
        return Preconditions.checkNotNull(module.provideWallpaperRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WallpaperRepository> create(InteractorModule module) {
        return new ProvideWallpaperRepositoryFactory(module);
    }
}
