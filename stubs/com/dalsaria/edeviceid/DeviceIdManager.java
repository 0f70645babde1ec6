/**
 * Stand-in for the maker's device-id service (not rebuilt): init registered the app with that service,
 * here it does nothing. The ids themselves come from DeviceUtils.
 */
package com.dalsaria.edeviceid;

import android.app.Application;

public final class DeviceIdManager {
    private DeviceIdManager() {
    }

    public static void init(Application application, String packageName, String versionName,
                            String versionCode, String channel, boolean debug) {
    }
}
