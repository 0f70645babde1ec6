package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.dal.context.DalContext;
import com.dalsaria.launcher.util.glide.ExternalDiskCacheFactory;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

/**
 * App-wide objects: the Gson and the Glide disk cache (500 MiB in the external cache dir).
 */
@Module
public class AppModule {

    @Provides
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    ExternalDiskCacheFactory provideDiskCacheFactory() {
        return new ExternalDiskCacheFactory(DalContext.getInstance().getApplication(),
                "image_manager_disk_cache", 500 * 1024 * 1024);
    }
}
