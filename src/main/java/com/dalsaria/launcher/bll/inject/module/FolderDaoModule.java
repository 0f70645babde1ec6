/*
 * Factory over DataModule that calls provideFolderDao() on each get(), returning a new FolderDao
 * per call and throwing a NullPointerException with the shown message if the module returns null.
 */
package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.dal.db.local.dao.FolderDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Gives the FolderDao of DataModule.provideFolderDao() on every get().
 */
public final class FolderDaoModule implements Factory<FolderDao> {
    private final DataModule module;

    /**
     * Reached only through provide().
     */
    private FolderDaoModule(DataModule module) {
        this.module = module;
    }

    @Override
    public FolderDao get() {
        return Preconditions.checkNotNull(module.provideFolderDao(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FolderDao> provide(DataModule module) {
        return new FolderDaoModule(module);
    }
}
