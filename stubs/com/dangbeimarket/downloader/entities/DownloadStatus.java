/**
 * Replacement for the app-store downloader library (not served): the states of a download. Callers
 * switch on ordinal(): waiting 1, downloading 3, paused 4, completed 8, so the order is fixed.
 */
package com.dangbeimarket.downloader.entities;

public enum DownloadStatus {
    idle, waiting, connecting, downloading, paused, pauseding, cancelled, error, completed
}
