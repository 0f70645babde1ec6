/*
 * Forwards every received broadcast to the app event bus as a WifiChangeEvent that carries the
 * action, the supplicant error code (-1 when absent) and any attached NetworkInfo, then logs Wi-Fi
 * on and off changes. The event is posted before the action is checked, so a broadcast without an
 * action still reaches the bus.
 */
package com.dalsaria.launcher.ui.set.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.launcher.bll.rxevents.WifiChangeEvent;
import com.dalsaria.library.support.bus.EventBus;

public class WifiBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        EventBus.getInstance().post(new WifiChangeEvent(intent.getAction(), intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1), networkInfo));

        if (TextUtils.isEmpty(intent.getAction())){
            return;
        }
        switch (intent.getAction()){
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                // A state change without the state extra is read as disabled; in-between states
                // such as enabling or disabling fall to default and are not logged.
                switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.d("gxd", "onReceive-->wifi关闭");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.d("gxd", "onReceive-->wifi开启");
                        break;
                    default:
                        break;
                }
                break;

            case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                break;
            default:
                break;
        }
    }
}
