/*
 * Reacts to broadcasts by making sure HomeKeyEventCatchService runs. If it has to start the
 * service and the broadcast is a close-system-dialogs with reason homekey, it passes the press on
 * as a local "onClick_Home" broadcast. Other reasons, such as recentapps, lead to no action.
 */
package com.dalsaria.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dalsaria.launcher.service.HomeKeyEventCatchService;
import com.dalsaria.library.utils.ServiceUtils;

public class HomeKeyEveentCatchReceiver extends BroadcastReceiver {
    final String reasonExtra = "reason";
    final String globalActionsReason = "globalactions";
    final String recentAppsReason = "recentapps";
    final String homeKeyReason = "homekey";

    public HomeKeyEveentCatchReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // The reason check sits inside this branch, so when the service is already running the
        // broadcast is not examined at all.
        if (!ServiceUtils.isServiceRunning(HomeKeyEventCatchService.class)) {
            HomeKeyEventCatchService.start(context);
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonExtra);
                if (reason != null) {
                    if (reason.equals(homeKeyReason)) {
                        // LocalBroadcastManager keeps the "onClick_Home" intent inside this
                        // process; only receivers registered with it for that action get it.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onClick_Home"));
                        //监听到Home点击事件，这里可以终止其他操作
                    } else if (reason.equals(recentAppsReason)) {
                    }
                }
            }
        }
    }

}
