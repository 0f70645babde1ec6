/*
 * Supplies FolderShortcutRepository instances by passing every request to
 * InteractorModule.provideFolderShortcutRepository and rejecting a null result. The module passed
 * to the constructor is the factory's only state and stays fixed for its whole life.
 */
package com.dalsaria.launcher.inject.interactor;

import com.dalsaria.launcher.bll.interactor.contract.FolderShortcutRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFolderShortcutRepositoryFactory implements Factory<FolderShortcutRepository> {
    private final InteractorModule module;

    public ProvideFolderShortcutRepositoryFactory(InteractorModule module) {
        this.module = module;
    }

    @Override
    public FolderShortcutRepository get() {
        return getFolderShortcutRepository();
    }

    public FolderShortcutRepository getFolderShortcutRepository() {
        // checkNotNull throws NullPointerException with the given message when the module returns
        // null, so callers of get never receive null.
        return Preconditions.checkNotNull(module.provideFolderShortcutRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FolderShortcutRepository> create(InteractorModule module) {
        return new ProvideFolderShortcutRepositoryFactory(module);
    }
}
