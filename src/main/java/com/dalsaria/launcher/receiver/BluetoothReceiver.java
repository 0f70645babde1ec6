package com.dalsaria.launcher.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalsaria.launcher.bll.rxevents.BluetoothChangeEvent;
import com.dalsaria.library.support.bus.EventBus;

/**
 * Turns the Bluetooth adapter's state changes into BluetoothChangeEvent (the status bar's icon
 * reads the adapter's state itself).
 */
public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            EventBus.getInstance().post(new BluetoothChangeEvent());
        }
    }
}
