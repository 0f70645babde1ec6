/**
 * Replacement for the app-store downloader library (not served): downloads each added entry over
 * HttpURLConnection into its file on a background thread (trying url, then reurl, then reurl2), and
 * tells the watchers on the main thread of every status change and whole percent.
 */
package com.dangbeimarket.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dangbeimarket.downloader.entities.DownloadEntry;
import com.dangbeimarket.downloader.entities.DownloadStatus;
import com.dangbeimarket.downloader.notify.DataWatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private static final int MAX_RUNNING = 3;
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private static DownloadManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(MAX_RUNNING);
    private final CopyOnWriteArrayList<DataWatcher> watchers = new CopyOnWriteArrayList<>();
    /**
     * Queued and running downloads by id; an entry leaves when it completes or fails.
     */
    private final Map<String, DownloadEntry> tasks = new LinkedHashMap<>();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void addObserver(DataWatcher watcher) {
        watchers.addIfAbsent(watcher);
    }

    public void removeObserver(DataWatcher watcher) {
        watchers.remove(watcher);
    }

    /**
     * The queued and running downloads.
     */
    public synchronized ArrayList<DownloadEntry> getAllTasks() {
        return new ArrayList<>(tasks.values());
    }

    public File getDownloadFile(String url) {
        return DownloadConfig.getConfig(context).getDownloadFile(url, context);
    }

    /**
     * Queues the entry; an entry whose id is already queued or running is ignored.
     */
    public void add(final DownloadEntry entry) {
        synchronized (this) {
            if (tasks.containsKey(entry.id)) {
                return;
            }
            tasks.put(entry.id, entry);
        }
        update(entry, DownloadStatus.waiting);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(entry);
            }
        });
    }

    private void download(DownloadEntry entry) {
        File file = entry.path != null ? new File(entry.path) : getDownloadFile(entry.url);
        for (String url : new String[]{entry.url, entry.reurl, entry.reurl2}) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            try {
                fetch(entry, url, file);
                finish(entry, DownloadStatus.completed);
                return;
            } catch (IOException e) {
                // The next URL is tried; after the last one the download has failed.
            }
        }
        finish(entry, DownloadStatus.error);
    }

    /**
     * Writes into a .tmp file beside the target and renames it at the end, so the target exists
     * only when it is whole.
     */
    private void fetch(DownloadEntry entry, String url, File file) throws IOException {
        update(entry, DownloadStatus.connecting);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("Download failed " + code + ": " + url);
            }
            long length = connection.getContentLength();
            File folder = file.getParentFile();
            if (folder != null && !folder.exists() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            File tmp = new File(file.getPath() + ".tmp");
            entry.progress = 0;
            update(entry, DownloadStatus.downloading);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0 && (int) (done * 100 / length) != entry.progress) {
                        entry.progress = (int) (done * 100 / length);
                        update(entry, DownloadStatus.downloading);
                    }
                }
            }
            if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
            entry.progress = 100;
        } finally {
            connection.disconnect();
        }
    }

    private void finish(DownloadEntry entry, DownloadStatus status) {
        synchronized (this) {
            tasks.remove(entry.id);
        }
        update(entry, status);
    }

    /**
     * Each watcher gets a copy of the entry as it is now, since the download goes on meanwhile.
     */
    private void update(DownloadEntry entry, DownloadStatus status) {
        entry.status = status;
        final DownloadEntry snapshot = entry.clone();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DataWatcher watcher : watchers) {
                    watcher.notifyUpdate(snapshot);
                }
            }
        });
    }
}
