/*
 * Listens for battery-state broadcasts while a FragmentActivity lives and turns each one into a
 * BatteryChangeEvent on the shared EventBus. registerBatteryReceiver registers a new receiver with
 * the activity and ties unregistration to the activity's ON_DESTROY event, so callers need no
 * cleanup of their own.
 */
package com.dalsaria.launcher.receiver;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.v4.app.FragmentActivity;

import com.dalsaria.launcher.bll.rxevents.BatteryChangeEvent;
import com.dalsaria.library.support.bus.EventBus;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class BatteryReceiver extends BroadcastReceiver {

    public static BatteryReceiver registerBatteryReceiver(FragmentActivity activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        BatteryReceiver receiver = new BatteryReceiver();
        // Battery-changed is a sticky broadcast, so registering also delivers the current battery
        // state straight away.
        activity.registerReceiver(receiver, filter);

        // Unregistering on ON_DESTROY stops the activity from leaking a registered receiver. Any
        // failure, such as the receiver already being unregistered, is printed and swallowed.
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                try {
                    activity.unregisterReceiver(receiver);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });

        return receiver;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the battery-changed action posts an event, and that event is built with no
        // arguments.
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            EventBus.getInstance().post(new BatteryChangeEvent());
        }
    }
}
