/*
 * A lazily created singleton reads the launcher's own PackageInfo from the package manager on each
 * call, so code and name follow the installed package; a failed lookup reaches the caller as
 * NameNotFoundException.
 */
package com.dalsaria.launcher.bll.app.info;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalsaria.library.utils.Utils;

/**
 * The launcher's own version, as the package manager knows it.
 */
public class AppInfoManager {
    private static AppInfoManager instance;

    /**
     * synchronized so that two threads calling first at the same moment cannot create two
     * instances.
     */
    public static synchronized AppInfoManager getInstance() {
        if (instance == null) {
            instance = new AppInfoManager();
        }
        return instance;
    }

    public int getVersionCode() throws PackageManager.NameNotFoundException {
        return getPackageInfo().versionCode;
    }

    public String getVersionName() throws PackageManager.NameNotFoundException {
        return getPackageInfo().versionName;
    }

    private PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        return Utils.getContext().getPackageManager()
                .getPackageInfo(Utils.getContext().getPackageName(), 0);
    }
}
