package com.dalsaria.launcher.util;

import java.io.File;

public class FileUtils {

    /**
     * Creates the directory and its missing parents. True when the directory exists afterwards.
     */
    public static boolean makeDirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
