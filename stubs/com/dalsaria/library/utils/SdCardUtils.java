/**
 * Replacement for the maker's utility library (not served): the mounted storage volumes, found
 * through the app's external files directory on each of them (Context.getExternalFilesDirs).
 */
package com.dalsaria.library.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SdCardUtils {

    private SdCardUtils() {
    }

    /** Root paths of every mounted storage volume, the built-in one included. */
    public static HashSet<String> getAllSDPath() {
        return new HashSet<>(storageRoots(Utils.getContext()));
    }

    /** Root path of the built-in (primary) storage, the first volume root. */
    public static String getLocalSDCardPath() {
        return storageRoots(Utils.getContext()).get(0);
    }

    /**
     * Root paths of the mounted volumes, the primary one first: each entry of
     * getExternalFilesDirs is "root/Android/data/package/files"; unmounted volumes give null.
     */
    static List<String> storageRoots(Context context) {
        List<String> roots = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int end = path.indexOf("/Android/data/");
            roots.add(end > 0 ? path.substring(0, end) : path);
        }
        return roots;
    }
}
