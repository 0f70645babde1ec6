/*
 * Declares how the two preference objects are built: a fresh PreferenceInteractor with no
 * arguments, and a PrefsHelper bound to the application that DalContext's single instance holds.
 */
package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.bll.interactor.preference.PreferenceInteractor;
import com.dalsaria.launcher.dal.context.DalContext;
import com.dalsaria.library.utils.PrefsHelper;

import dagger.Module;
import dagger.Provides;

/**
 * The two preference stores: the GlobalPreference table reader and the SharedPreferences helper.
 */
@Module
public class PreferenceModule {

    @Provides
    PreferenceInteractor providePreferenceInteractor() {
        return new PreferenceInteractor();
    }

    @Provides
    PrefsHelper provideUtilsHelper() {
        return new PrefsHelper(DalContext.getInstance().getApplication());
    }
}
