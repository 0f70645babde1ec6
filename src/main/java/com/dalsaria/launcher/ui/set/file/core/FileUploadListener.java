package com.dalsaria.launcher.ui.set.file.core;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;

/**
 * Told by FileUploadHandler about each upload, on the server's connection thread.
 */
public interface FileUploadListener {

    /**
     * A file begins to arrive (name and path are set; time and size are not yet).
     */
    void onUploadStart(FastUploadFileInfo info);

    /**
     * percent of the request received so far (0..100), speed in bytes per second.
     */
    void onUploadProgress(long percent, long speed);

    /**
     * A file has been written whole.
     */
    void onFileUploaded(FastUploadFileInfo info);
}
