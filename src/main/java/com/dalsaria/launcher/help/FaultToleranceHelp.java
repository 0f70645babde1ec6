package com.dalsaria.launcher.help;

import android.content.Context;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the images that failed to load, so that a slideshow skips them, and looks up what
 * Glide's disk cache holds.
 */
public class FaultToleranceHelp {

    private final Set<String> failed = Collections.synchronizedSet(new HashSet<String>());

    public FaultToleranceHelp(Context context) {
    }

    public void markFailed(Object model) {
        failed.add(String.valueOf(model));
    }

    public boolean isFailed(String url) {
        return failed.contains(url);
    }

    /**
     * The cached file stored under the given safe key, or null when the cache has none (or no cache
     * could be opened).
     */
    public static File getFromDiskCache(String safeKey, DiskLruCache diskCache) {
        if (diskCache == null) {
            return null;
        }
        try {
            DiskLruCache.Value value = diskCache.get(safeKey);
            return value == null ? null : value.getFile(0);
        } catch (IOException e) {
            return null;
        }
    }
}
