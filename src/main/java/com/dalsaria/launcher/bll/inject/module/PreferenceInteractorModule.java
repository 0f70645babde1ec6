/*
 * Adapts PreferenceModule.providePreferenceInteractor() to a Dagger Factory, so that a component
 * can hand out a PreferenceInteractor through a single get() call.
 */
package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.bll.interactor.preference.PreferenceInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Gives the PreferenceInteractor of PreferenceModule.providePreferenceInteractor() on every get().
 */
public final class PreferenceInteractorModule implements Factory<PreferenceInteractor> {
    private final PreferenceModule module;

    private PreferenceInteractorModule(PreferenceModule module) {
        this.module = module;
    }

    @Override
    public PreferenceInteractor get() {
        // Calls the module again on each get(), so each call builds a new PreferenceInteractor. A
        // null result throws NullPointerException with this message instead of reaching the
        // injected field.
        return Preconditions.checkNotNull(module.providePreferenceInteractor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PreferenceInteractor> provide(PreferenceModule module) {
        return new PreferenceInteractorModule(module);
    }
}
