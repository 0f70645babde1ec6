/** Replacement for the app-store downloader library (not served): where downloads are written. */
package com.dangbeimarket.downloader;

import android.content.Context;

import com.dangbeimarket.downloader.utilities.FileUtilities;

import java.io.File;

public class DownloadConfig {
    public static Context context;

    private static final DownloadConfig INSTANCE = new DownloadConfig();
    /**
     * The download folder; the app's cache folder until set.
     */
    private static String sdcardRoot;

    private DownloadConfig() {
    }

    public static DownloadConfig getConfig(Context ctx) {
        context = ctx.getApplicationContext();
        return INSTANCE;
    }

    public static void setSdcardRoot(String root) {
        sdcardRoot = root;
    }

    public File getDownloadFile(String url, Context ctx) {
        File root = sdcardRoot != null ? new File(sdcardRoot) : ctx.getCacheDir();
        return new File(root, FileUtilities.getMd5FileName(url));
    }

    /**
     * Opens the file and its folder to other apps, so the package installer can read a downloaded APK.
     */
    public static void comm(String path) {
        File file = new File(path);
        file.setReadable(true, false);
        File folder = file.getParentFile();
        if (folder != null) {
            folder.setReadable(true, false);
            folder.setExecutable(true, false);
        }
    }
}
