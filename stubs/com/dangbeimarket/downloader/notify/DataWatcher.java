/** Replacement for the app-store downloader library (not served): told on the main thread of each change of a download. */
package com.dangbeimarket.downloader.notify;

import com.dangbeimarket.downloader.entities.DownloadEntry;

public abstract class DataWatcher {
    public abstract void notifyUpdate(DownloadEntry entry);
}
