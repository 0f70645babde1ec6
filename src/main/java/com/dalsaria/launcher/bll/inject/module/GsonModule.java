/*
 * Factory that asks AppModule.provideGson() for a new Gson on every get(), failing with a
 * NullPointerException if null comes back; its static creator is named after the wrapped method.
 */
package com.dalsaria.launcher.bll.inject.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Gives the Gson of AppModule.provideGson() on every get().
 */
public final class GsonModule implements Factory<Gson> {
    private final AppModule module;

    private GsonModule(AppModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Gson> provideGson(AppModule module) {
        return new GsonModule(module);
    }
}
