/**
 * Replacement for the maker's image-loader library (not served): the one entry point for image loads,
 * run by the project's Glide loader, and the HTTP client Glide fetches URLs with.
 */
package com.dalsaria.library.imageLoader;

import com.dalsaria.launcher.util.glide.GlideImageLoader;
import com.dalsaria.launcher.util.glide.LoadOptions;
import com.dalsaria.library.imageLoader.glide.down.DownloadClient;

public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private final ImageLoaderStrategy<LoadOptions> strategy = new GlideImageLoader();
    private final DownloadClient client = new DownloadClient(15000, 30000);

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void load(LoadOptions options) {
        strategy.load(options);
    }

    public DownloadClient getClient() {
        return client;
    }
}
