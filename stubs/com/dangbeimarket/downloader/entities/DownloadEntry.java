/** Replacement for the app-store downloader library (not served): one download, its source URLs and its state. */
package com.dangbeimarket.downloader.entities;

public class DownloadEntry implements Cloneable {
    public String id;
    public String url;
    public String name;
    public String icon;
    public String packName;
    public String md5;
    /**
     * Percent done, 0-100.
     */
    public int progress;
    /**
     * Tried in turn when url fails.
     */
    public String reurl;
    public String reurl2;
    /**
     * The file to write; null means the config's file for url.
     */
    public String path;
    public DownloadStatus status = DownloadStatus.idle;

    public DownloadEntry(String id, String url, String name, String icon, String packName, String md5,
                         int progress, String reurl, String reurl2) {
        this(id, url, name, icon, packName, md5, progress, reurl, reurl2, null);
    }

    public DownloadEntry(String id, String url, String name, String icon, String packName, String md5,
                         int progress, String reurl, String reurl2, String path) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.icon = icon;
        this.packName = packName;
        this.md5 = md5;
        this.progress = progress;
        this.reurl = reurl;
        this.reurl2 = reurl2;
        this.path = path;
    }

    @Override
    public DownloadEntry clone() {
        try {
            return (DownloadEntry) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
