/**
 * Replacement for the maker's utility library (not served): the mounted removable volumes (USB
 * disks, cards), asked of the storage service through Environment.isExternalStorageRemovable.
 */
package com.dalsaria.library.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class UDiskUtils {

    private UDiskUtils() {
    }

    /** Root paths of the mounted removable volumes. */
    public static List<String> getTheFinalPathOfTheUDisk(Context context) {
        List<String> paths = new ArrayList<>();
        List<String> roots = SdCardUtils.storageRoots(context);
        for (int i = 0; i < roots.size(); i++) {
            String root = roots.get(i);
            // Before Android 5 the removable flag cannot be asked per path: every volume after
            // the primary one is taken as removable.
            boolean removable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? Environment.isExternalStorageRemovable(new File(root))
                    : i > 0;
            if (removable) {
                paths.add(root);
            }
        }
        return paths;
    }
}
