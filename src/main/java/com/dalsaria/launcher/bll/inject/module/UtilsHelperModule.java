/*
 * Wraps PreferenceModule.provideUtilsHelper() as a Dagger Factory of PrefsHelper. provide() fixes
 * the module, and every get() delegates to it.
 */
package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.library.utils.PrefsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Gives the PrefsHelper of PreferenceModule.provideUtilsHelper() on every get().
 */
public final class UtilsHelperModule implements Factory<PrefsHelper> {
    private final PreferenceModule module;

    private UtilsHelperModule(PreferenceModule module) {
        this.module = module;
    }

    @Override
    public PrefsHelper get() {
        // Each get() runs the module method again, so each call returns a new PrefsHelper over the
        // application context. A null result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideUtilsHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PrefsHelper> provide(PreferenceModule module) {
        return new UtilsHelperModule(module);
    }
}
