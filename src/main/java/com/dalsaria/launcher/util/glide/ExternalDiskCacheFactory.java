/*
 * Glide disk-cache factory that picks the cache folder at run time. It uses the app's external
 * cache directory when that exists and is writable, otherwise the internal cache directory,
 * otherwise null. The same selection runs in the getter passed to the superclass and in a private
 * copy that backs getCacheDirectory and the eager folder creation in the constructor. The size
 * limit is diskCacheSize, except when no external cache directory exists at construction, when it
 * is a fixed 50 MiB.
 */
package com.dalsaria.launcher.util.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.dalsaria.launcher.util.FileUtils;

import java.io.File;

public class ExternalDiskCacheFactory extends DiskLruCacheFactory {

    /**
     * Creates a disk cache factory based on external cache directory available via
     * {@link android.content.Context#getExternalCacheDir()}.
     *
     * @param context Context
     */
    public ExternalDiskCacheFactory(final Context context, final String cacheName, int diskCacheSize) {
        // The getter is evaluated when the superclass builds the cache, not here, so the storage
        // state at that moment decides the folder.
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File externalCacheDir = context.getExternalCacheDir();
                File namedCacheDir = null;
                if (externalCacheDir != null) {
                    // The folder is created before the write check because File.canWrite returns
                    // false for a path that does not exist yet.
                    FileUtils.makeDirs(externalCacheDir);
                    if (!externalCacheDir.canWrite()) {
                        externalCacheDir = null;
                    }
                }
                // Fallback to internal storage, checked the same way; the getter returns null when
                // this is also missing or unwritable.
                if (externalCacheDir == null) {
                    File cacheFile = context.getCacheDir();
                    if (cacheFile != null) {
                        FileUtils.makeDirs(cacheFile);
                        if (!cacheFile.canWrite()) {
                            cacheFile = null;
                        }
                    }
                    if (cacheFile != null) {
                        return cacheFile;
                    } else {
                        return null;
                    }
                }
                if (cacheName != null) {
                    namedCacheDir = new File(externalCacheDir, cacheName);
                }
                if (namedCacheDir != null && namedCacheDir.canWrite()) {
                    return externalCacheDir;
                }

                return externalCacheDir;
            }
        }, context.getExternalCacheDir() == null ? 50 * 1024 * 1024 : diskCacheSize);
        // Same selection as the superclass getter, kept in this class so getCacheDirectory and the
        // code below can run it.
        cacheDirectoryGetter = new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File externalCacheDir = context.getExternalCacheDir();
                File namedCacheDir = null;
                if (externalCacheDir != null) {
                    FileUtils.makeDirs(externalCacheDir);
                    if (!externalCacheDir.canWrite()) {
                        externalCacheDir = null;
                    }
                }
                if (externalCacheDir == null) {
                    File cacheFile = context.getCacheDir();
                    if (cacheFile != null) {
                        FileUtils.makeDirs(cacheFile);
                        if (!cacheFile.canWrite()) {
                            cacheFile = null;
                        }
                    }
                    if (cacheFile != null) {
                        return cacheFile;
                    } else {
                        return null;
                    }
                }
                if (cacheName != null) {
                    namedCacheDir = new File(externalCacheDir, cacheName);
                }
                if (namedCacheDir != null && namedCacheDir.canWrite()) {
                    return externalCacheDir;
                }

                return externalCacheDir;
            }
        };
        // Creates the chosen folder up front, during construction, rather than waiting for the
        // first cache write; when no folder qualifies, the getter's null is what gets passed on.
        if (cacheDirectoryGetter != null) {
            FileUtils.makeDirs(cacheDirectoryGetter.getCacheDirectory());
        }
    }

    /**
     * Assigned in the constructor after the superclass constructor has returned.
     */
    private DiskLruCacheFactory.CacheDirectoryGetter cacheDirectoryGetter;

    /**
     * Re-runs the whole selection on each call, so the answer can change if external storage
     * appears or goes away.
     */
    public File getCacheDirectory() {
        return cacheDirectoryGetter.getCacheDirectory();
    }
}
