package com.renlevel.tvlauncher.util;

import android.content.Context;

import com.dalsaria.launcher.impl.AppRemover;
import com.dalsaria.library.utils.Utils;
import com.dangbeimarket.downloader.DownloadManager;
import com.dangbeimarket.downloader.entities.DownloadEntry;
import com.dangbeimarket.downloader.entities.DownloadStatus;

import java.io.File;

/**
 * Decides what a click on an app's download button does: start the download, or, when the APK is
 * already downloaded, install it. A download under way is left alone.
 */
public class DownloadActionHelper {
    private static DownloadActionHelper instance;

    public static synchronized DownloadActionHelper getInstance() {
        if (instance == null) {
            instance = new DownloadActionHelper();
        }
        return instance;
    }

    /**
     * The status of the queued or running download with this id; idle when there is none.
     */
    public static DownloadStatus getDownloadStatus(String id) {
        DownloadEntry task = findTask(DownloadManager.getInstance(Utils.getContext()), id);
        return task == null ? DownloadStatus.idle : task.status;
    }

    /**
     * @param install true: an APK already downloaded is handed to the system installer
     */
    public void performAction(Context context, DownloadEntry entry, DownloadActionCallback callback, boolean install) {
        DownloadManager manager = DownloadManager.getInstance(context);
        if (findTask(manager, entry.id) != null) {
            return;
        }
        File apk = manager.getDownloadFile(entry.url);
        if (apk.isFile()) {
            if (install) {
                AppRemover.processApk(apk);
            }
            callback.onAction(DownloadActionCallback.DownloadAction.Action_downloadButton_onclick_doInstall);
        } else {
            callback.onAction(DownloadActionCallback.DownloadAction.Action_downloadButton_onclick_doStart);
        }
    }

    private static DownloadEntry findTask(DownloadManager manager, String id) {
        for (DownloadEntry task : manager.getAllTasks()) {
            if (task.id.equals(id)) {
                return task;
            }
        }
        return null;
    }

    public interface DownloadActionCallback {
        enum DownloadAction {
            Action_downloadButton_onclick_doStart,
            Action_downloadButton_onclick_doInstall
        }

        void onAction(DownloadAction action);
    }
}
