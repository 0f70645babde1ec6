/*
 * Logs each system broadcast with the time since boot and writes its action to a log file on a
 * background thread. Only when the broadcast arrives within about 100 seconds of boot does it ask
 * LauncherHelper whether to launch, and it launches if so.
 */
package com.dalsaria.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dalsaria.launcher.impl.LauncherHelper;
import com.dalsaria.library.utils.LogUtils;
import com.dalsaria.xlog.XLog;

public class SystemEventReceiver extends BroadcastReceiver {
    public static final String TAG = SystemEventReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no action are ignored entirely, not even logged.
        if (intent.getAction() == null) return;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        XLog.e(TAG, "系统开机到现在启动了" + elapsedRealtime);

        // File logging runs on its own thread so the write does not hold up onReceive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.init(context);
                LogUtils.writeLog("开机穷dsssssssssssssss" + intent.getAction());
            }
        }).start();

        //开机100s内才启动
        if (elapsedRealtime / 1000 > 100) return;

        // Integer division makes the cutoff inclusive: 100,999 ms gives 100 and still gets here,
        // while 101,000 ms gives 101 and returns above.
        if (LauncherHelper.shouldLaunch(context)) {
            LauncherHelper.launch();
        }
    }
}
