package com.renlevel.tvlauncher.util;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class DeviceUtil {

    /**
     * Presses and releases the key (a KeyEvent key code) in this app's focused window, as the
     * remote would. Injection must not run on the main thread, so it is done on its own thread.
     */
    public static void sendKey(final int keyCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new Instrumentation().sendKeyDownUpSync(keyCode);
                } catch (RuntimeException e) {
                    // No window of this app has the focus (e.g. it went to the background).
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * True when the device has a battery (boxes and TVs run on mains power).
     */
    public static boolean hasBattery(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
    }
}
