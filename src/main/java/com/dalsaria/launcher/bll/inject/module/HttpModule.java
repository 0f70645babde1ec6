/*
 * Dagger module giving a new, unscoped HttpApiProvider on each provideHttpApiProvider() call.
 */
package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.dal.http.HttpApiProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class HttpModule {

    @Provides
    HttpApiProvider provideHttpApiProvider() {
        return new HttpApiProvider();
    }
}
