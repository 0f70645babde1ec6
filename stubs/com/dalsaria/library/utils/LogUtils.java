/**
 * Replacement for the maker's utility library (not served): debug lines go to android.util.Log;
 * writeLog appends time-stamped lines to files/log.txt of the context given to init.
 */
package com.dalsaria.library.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private static File logFile;

    private LogUtils() {
    }

    public static void init(Context context) {
        logFile = new File(context.getFilesDir(), "log.txt");
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static synchronized void writeLog(String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + message + "\n");
        } catch (IOException e) {
            Log.e(TAG, "writeLog", e);
        }
    }
}
