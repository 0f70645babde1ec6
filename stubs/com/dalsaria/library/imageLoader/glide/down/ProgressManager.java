/**
 * Replacement for the maker's image-loader library (not served): listeners of image downloads by URL.
 * A URL's listeners hear its next download and are dropped when it ends or fails.
 */
package com.dalsaria.library.imageLoader.glide.down;

import com.dalsaria.library.imageLoader.glide.down.body.ProgressInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();

    private final Map<String, List<ProgressListener>> listeners = new HashMap<>();

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(String url, ProgressListener listener) {
        List<ProgressListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        list.add(listener);
    }

    void notifyProgress(String url, ProgressInfo info) {
        List<ProgressListener> list;
        synchronized (this) {
            list = info.isFinish() ? listeners.remove(url) : copy(url);
        }
        if (list != null) {
            for (ProgressListener listener : list) {
                listener.onProgress(info);
            }
        }
    }

    void notifyError(String url, long downloadId, Exception e) {
        List<ProgressListener> list;
        synchronized (this) {
            list = listeners.remove(url);
        }
        if (list != null) {
            for (ProgressListener listener : list) {
                listener.onError(downloadId, e);
            }
        }
    }

    private List<ProgressListener> copy(String url) {
        List<ProgressListener> list = listeners.get(url);
        return list == null ? null : new ArrayList<>(list);
    }
}
