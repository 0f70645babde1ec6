/*
 * Tracks removable media for a FragmentActivity's lifetime. On mount it stores the mounted path
 * under the USB_PATH key of the device-info helper and posts UsbChangeEvent(true). On eject or
 * removal it stores an empty string and posts UsbChangeEvent(false). registerUsbReceiver registers
 * for the media actions and unregisters on ON_DESTROY.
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
import android.text.TextUtils;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.error.ApiError;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class UsbReceiver extends BroadcastReceiver {

    public static UsbReceiver registerUsbReceiver(FragmentActivity activity) {
        UsbReceiver receiver = new UsbReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        // Media broadcasts carry a file: data URI; without this scheme the filter would match none
        // of them.
        intentFilter.addDataScheme("file");
        intentFilter.addAction(Intent.ACTION_MEDIA_CHECKING);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);


        // Unlike the unregister call, registration is not wrapped in a try, so a failure here
        // reaches the caller.
        activity.registerReceiver(receiver, intentFilter);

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
        // Null intents and empty actions stop here. ACTION_MEDIA_CHECKING is registered but falls
        // to default and does nothing.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) return;
        switch (intent.getAction()) {
            case Intent.ACTION_MEDIA_MOUNTED:
                // A mount without a data URI returns before storing a path or posting an event.
                if (intent.getData() == null) return;
                String path = intent.getData().getPath();
                // defer runs the store only on subscription, and subscribeOn moves it onto the io
                // scheduler. Returning empty completes the stream with no items, so onNextCompat
                // never runs.
                Observable.defer(() -> {
                    ZMApplication.instance.getApplicationComponent().provideDeviceInfoProvider().getHelper().putString("USB_PATH", path);
                    return Observable.empty();
                }).subscribeOn(AppSchedulers.io()).subscribe(new CompatObserver<Object>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    // Errors from the store go to the base CompatObserver handler.
                    @Override
                    public void onErrorCompat(ApiError apiError) {
                        super.onErrorCompat(apiError);
                    }

                    @Override
                    public void onNextCompat(Object o) {

                    }
                });

                // Posted right after subscribing, without waiting for the io write, so USB_PATH
                // may still hold the old value when subscribers react.
                EventBus.getInstance().post(new UsbChangeEvent(true));
                break;
            case Intent.ACTION_MEDIA_EJECT:
            // Eject and removal share one path, so a removal that follows an eject writes the
            // empty string and posts false again.
            case Intent.ACTION_MEDIA_REMOVED:
                Observable.defer(() -> {
                    // Same deferred io write as the mount case, with an empty string in place of
                    // the path.
                    ZMApplication.instance.getApplicationComponent().provideDeviceInfoProvider().getHelper().putString("USB_PATH", "");
                    return Observable.empty();
                }).subscribeOn(AppSchedulers.io()).subscribe(new CompatObserver<Object>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onErrorCompat(ApiError apiError) {
                        super.onErrorCompat(apiError);
                    }

                    @Override
                    public void onNextCompat(Object o) {

                    }
                });
                EventBus.getInstance().post(new UsbChangeEvent(false));
                break;
            default:

        }
    }
}
