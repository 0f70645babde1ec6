package com.dalsaria.launcher.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.dalsaria.library.utils.Utils;

import java.io.File;

/**
 * Removes and installs apps through the system's own uninstall and install screens.
 */
public class AppRemover {
    /** Authority of the FileProvider declared in the manifest for handing APKs to the installer. */
    private static final String FILE_PROVIDER = "com.renlevel.tvlauncher.fileprovider";

    public static void uninstall(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getContext().startActivity(intent);
    }

    /**
     * Hands a downloaded APK to the system installer.
     */
    public static void processApk(File apk) {
        Context context = Utils.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
