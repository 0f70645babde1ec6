package com.dalsaria.launcher.ui.set.file.core;

import android.content.Context;

import java.io.File;

/**
 * Where the file upload server listens and where the files sent to it are kept.
 */
public class UploadConfig {

    /**
     * The port of the upload page: http://<this device's address>:PORT/
     */
    public static final int PORT = 8090;

    /**
     * The folder the received files are written to (under the app's external files, else its
     * internal files), made when missing.
     */
    public static File getUploadDir(Context context) {
        File dir = context.getExternalFilesDir("upload");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "upload");
        }
        dir.mkdirs();
        return dir;
    }
}
