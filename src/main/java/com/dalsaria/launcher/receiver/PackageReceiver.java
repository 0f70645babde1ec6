/*
 * Passes app install, removal and replacement broadcasts to the shared EventBus while a
 * FragmentActivity lives. registerPackageReceiver registers for the three package actions and
 * unregisters on ON_DESTROY. onReceive takes the package name from the intent data and posts two
 * events in a fixed order.
 */
package com.dalsaria.launcher.receiver;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;

import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.library.support.bus.EventBus;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class PackageReceiver extends BroadcastReceiver {

    public static PackageReceiver registerPackageReceiver(FragmentActivity activity) {
        PackageReceiver receiver = new PackageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        // Package broadcasts carry a package: data URI; a filter without this scheme would not
        // match them.
        intentFilter.addDataScheme("package");
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        activity.registerReceiver(receiver, intentFilter);

        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                try {
                    activity.unregisterReceiver(receiver);
                }catch (Exception e){
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });


        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The name is everything after the first colon: "package:com.example.app" gives
        // "com.example.app". With no colon, indexOf returns -1 and the whole string is kept.
        String data = intent.getDataString();
        String packageName = data.substring(data.indexOf(":") + 1);
        // Posted first, with 1 as its leading argument. The plain change event follows with the
        // same action, name and raw data string.
        EventBus.getInstance().post(new PackageChangeTryRecoverEvent(1,intent.getAction(), packageName,intent.getDataString()));
        EventBus.getInstance().post(new PackageChangeEvent(intent.getAction(), packageName,intent.getDataString()));
    }

}
