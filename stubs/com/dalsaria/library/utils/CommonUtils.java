/**
 * Replacement for the maker's utility library (not served): file helpers.
 */
package com.dalsaria.library.utils;

import java.io.File;
import java.io.IOException;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** Makes sure the file exists, creating its parent directories first. */
    public static void prepareFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
    }
}
