/*
 * Factory passing each get() to AppModule.provideDiskCacheFactory(), which builds a new
 * ExternalDiskCacheFactory on DalContext's application each time; a null result throws a
 * NullPointerException.
 */
package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.util.glide.ExternalDiskCacheFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Gives the ExternalDiskCacheFactory of AppModule.provideDiskCacheFactory() on every get().
 */
public final class DiskCacheFactoryModule implements Factory<ExternalDiskCacheFactory> {
    private final AppModule module;

    private DiskCacheFactoryModule(AppModule module) {
        this.module = module;
    }

    @Override
    public ExternalDiskCacheFactory get() {
        // Nothing is cached here, so DalContext must be initialised, as the application's onCreate
        // does before building the component, before the first get().
        return Preconditions.checkNotNull(module.provideDiskCacheFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ExternalDiskCacheFactory> provide(AppModule module) {
        return new DiskCacheFactoryModule(module);
    }
}
