/*
 * Glide module that sets global options: bitmaps are decoded as RGB_565, and the disk cache comes
 * from the application's dependency component. It also replaces the loader for GlideUrl models
 * with a DownloadUrlLoader built on the image-loader manager's client, so URL loads go through
 * that client.
 */
package com.dalsaria.launcher.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.dalsaria.ZMApplication;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.dalsaria.library.imageLoader.glide.down.DownloadUrlLoader;

import java.io.InputStream;

public class GlideModuleConfiguration implements GlideModule {
    private static final String TAG = GlideModuleConfiguration.class
            .getSimpleName();
    private int diskCacheSize = 500 * 1024 * 1024;
    private int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 uses 2 bytes per pixel instead of 4 but drops the alpha channel.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);

        builder.setDiskCache(ZMApplication.instance.getApplicationComponent().provideDiskCacheFactory());
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // 覆盖掉Glide默认的UrlLoader
        glide.clearMemory();
        // Registering for GlideUrl to InputStream replaces Glide's default network loader for
        // every GlideUrl model.
        glide.register(GlideUrl.class,
                InputStream.class,
                new DownloadUrlLoader.Factory(ImageLoaderManager.getInstance().getClient()));
    }
}
