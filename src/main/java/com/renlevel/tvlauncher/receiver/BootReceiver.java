/*
 * A broadcast receiver whose onReceive is empty, so every broadcast delivered to it is ignored.
 */
package com.renlevel.tvlauncher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    public BootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
