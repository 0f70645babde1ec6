/*
 * Supplies ShortcutRepository to Dagger by forwarding each request to the stored InteractorModule.
 * Nothing is cached, so every get builds a new repository.
 */
package com.dalsaria.launcher.inject.interactor;

import com.dalsaria.launcher.bll.interactor.contract.ShortcutRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideShortcutRepositoryFactory implements Factory<ShortcutRepository> {
    private final InteractorModule module;

    public ProvideShortcutRepositoryFactory(InteractorModule module) {
        this.module = module;
    }

    @Override
    public ShortcutRepository get() {
        return getShortcutRepository();
    }

    public ShortcutRepository getShortcutRepository() {
        // A null from provideShortcutRepository stops here with a NullPointerException carrying
        // this message, instead of reaching the class being injected.
        return Preconditions.checkNotNull(module.provideShortcutRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ShortcutRepository> create(InteractorModule module) {
        return new ProvideShortcutRepositoryFactory(module);
    }
}
