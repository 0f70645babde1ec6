/*
 * Wraps DataModule.provideShortcutDao() as a Dagger Factory of ShortcutDao. The module is fixed
 * once through provide(), and every get() asks it again.
 */
package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.dal.db.dao.contract.ShortcutDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Gives the ShortcutDao of DataModule.provideShortcutDao() on every get().
 */
public final class ShortcutDaoModule implements Factory<ShortcutDao> {
    private final DataModule module;

    private ShortcutDaoModule(DataModule module) {
        this.module = module;
    }

    @Override
    public ShortcutDao get() {
        // A null from the module is rejected here with NullPointerException rather than being
        // passed on to the field that asked for the DAO.
        return Preconditions.checkNotNull(module.provideShortcutDao(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ShortcutDao> provide(DataModule module) {
        return new ShortcutDaoModule(module);
    }
}
