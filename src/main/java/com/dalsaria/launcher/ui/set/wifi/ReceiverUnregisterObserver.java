/*
 * Unregisters a Wi-Fi broadcast receiver from its activity once the observed lifecycle reaches
 * ON_DESTROY.
 */
package com.dalsaria.launcher.ui.set.wifi;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.FragmentActivity;

final class ReceiverUnregisterObserver implements LifecycleObserver {
	FragmentActivity activity;
	WifiBroadCastReceiver receiver;

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void onDestroy() {
		try {
			// Android throws here if the receiver was never registered or was already removed; the
			// catch only prints it, so destroy carries on.
			activity.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
