/*
 * Factory that passes each get() to DataModule.provideDbDao(), so a new GlobalPreferenceDao comes
 * back per call; a null from the module fails at once with a NullPointerException carrying the
 * message shown.
 */
package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.dal.db.dao.contract.GlobalPreferenceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Gives the GlobalPreferenceDao of DataModule.provideDbDao() on every get().
 */
public final class DbDaoModule implements Factory<GlobalPreferenceDao> {
    private final DataModule module;

    private DbDaoModule(DataModule module) {
        this.module = module;
    }

    @Override
    public GlobalPreferenceDao get() {
        return Preconditions.checkNotNull(module.provideDbDao(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Named after the provider method it wraps.
     */
    public static Factory<GlobalPreferenceDao> provideDbDao(DataModule module) {
        return new DbDaoModule(module);
    }
}
