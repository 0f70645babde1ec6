/*
 * Dagger module whose unscoped provider methods each construct a fresh DAO per call, so whether
 * one is shared depends on how the component wraps these providers.
 */
package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.dal.db.dao.contract.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.dao.contract.ShortcutDao;
import com.dalsaria.launcher.dal.db.dao.impl.AppInfoDao;
import com.dalsaria.launcher.dal.db.local.dao.FolderDao;

import dagger.Module;
import dagger.Provides;

/**
 * The DAOs of the tables the interactors read and write.
 */
@Module
public class DataModule {

    /**
     * Backs DbDaoModule's factory, which checks that the result is not null.
     */
    @Provides
    GlobalPreferenceDao provideDbDao() {
        return new GlobalPreferenceDao();
    }

    @Provides
    ShortcutDao provideShortcutDao() {
        return new ShortcutDao();
    }

    @Provides
    AppInfoDao provideAppInfoDao() {
        return new AppInfoDao();
    }

    @Provides
    FolderDao provideFolderDao() {
        return new FolderDao();
    }
}
