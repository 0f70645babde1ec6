/*
 * Adapts InteractorModule.provideScreensaverRepository to Dagger's Factory interface: get calls
 * getScreensaverRepository, which calls the module method and throws NullPointerException if it
 * returned null.
 */
package com.dalsaria.launcher.inject.interactor;

import com.dalsaria.launcher.bll.interactor.contract.ScreensaverRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideScreensaverRepositoryFactory implements Factory<ScreensaverRepository> {
    private final InteractorModule module;

    public ProvideScreensaverRepositoryFactory(InteractorModule module) {
        this.module = module;
    }

    @Override
    public ScreensaverRepository get() {
        return getScreensaverRepository();
    }

    public ScreensaverRepository getScreensaverRepository() {
        return Preconditions.checkNotNull(module.provideScreensaverRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as the constructor, but the result is typed as Factory, which hides the
     * concrete class from callers.
     */
    public static Factory<ScreensaverRepository> create(InteractorModule module) {
        return new ProvideScreensaverRepositoryFactory(module);
    }
}
