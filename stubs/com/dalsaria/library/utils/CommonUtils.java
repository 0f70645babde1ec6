/**
 * Replacement for the maker's utility library (not served): file helpers.
 */
package com.dalsaria.library.utils;

import java.io.File;
import java.io.IOException;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** Makes sure the file's parent directories exist, so the file can be written. */
    public static void prepareFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
    }
}
