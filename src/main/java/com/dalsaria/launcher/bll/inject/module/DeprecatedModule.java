package com.dalsaria.launcher.bll.inject.module;

import dagger.Module;

/**
 * Provides nothing; the component builder only checks that it is given.
 */
@Module
public class DeprecatedModule {
}
