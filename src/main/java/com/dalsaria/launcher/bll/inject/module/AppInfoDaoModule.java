/*
 * Wraps a DataModule as a Factory: each get() calls provideAppInfoDao again, so every call yields
 * a new AppInfoDao, and a null result throws a NullPointerException with the given message.
 */
package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.dal.db.dao.impl.AppInfoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Gives the AppInfoDao of DataModule.provideAppInfoDao() on every get().
 */
public final class AppInfoDaoModule implements Factory<AppInfoDao> {
    private final DataModule module;

    /**
     * Built only through provide().
     */
    private AppInfoDaoModule(DataModule module) {
        this.module = module;
    }

    @Override
    public AppInfoDao get() {
        return Preconditions.checkNotNull(module.provideAppInfoDao(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppInfoDao> provide(DataModule module) {
        return new AppInfoDaoModule(module);
    }
}
