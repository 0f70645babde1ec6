/*
 * Watches connectivity and Wi-Fi broadcasts for a FragmentActivity's lifetime and republishes them
 * on the shared EventBus as a NetworkChangeEvent carrying a connected flag.
 * registerNetworkReceiver registers with the activity and unregisters on ON_DESTROY. onReceive
 * first decides whether the broadcast counts as a network event. It then reads the flag from
 * ConnectivityManager's active network, not from the intent, so each posted value is the state at
 * delivery time.
 */
package com.dalsaria.launcher.receiver;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.library.support.bus.EventBus;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class NetworkReceiver extends BroadcastReceiver {

    public static NetworkReceiver registerNetworkReceiver(FragmentActivity activity) {
        IntentFilter filter = new IntentFilter();
        // The priority only matters for ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction("android.net.ethernet.ETH_STATE_CHANGED");
        filter.addAction("mitv.network.ethernet.action.ETHERNET_STATE_CHANGED");
        NetworkReceiver receiver = new NetworkReceiver();
        // A registration failure is printed and ignored, but the lifecycle observer is still
        // added; its later unregister call then throws and is swallowed the same way.
        try {
            activity.registerReceiver(receiver, filter);
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }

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
        // isConnected starts false, so a missing or disconnected active network posts false.
        boolean isNetworkEvent = false;
        boolean isConnected = false;
//        NetworkInfo.DetailedState.SCANNING 扫描
//        NetworkInfo.DetailedState.CONNECTING 连接中
//        NetworkInfo.DetailedState.AUTHENTICATING 连接建立可以交换数据
//        NetworkInfo.DetailedState.CONNECTED 连接上
//        NetworkInfo.DetailedState.DISCONNECTING 断开中
//        NetworkInfo.DetailedState.FAILED 网络失败
//        NetworkInfo.DetailedState.DISCONNECTED 断开网络
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Wi-Fi broadcasts count only for the settled states CONNECTED and DISCONNECTED.
            // Intermediate states such as CONNECTING or AUTHENTICATING post nothing.
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                if (NetworkInfo.DetailedState.DISCONNECTED.equals(info.getDetailedState()) || NetworkInfo.DetailedState.CONNECTED.equals(info.getDetailedState())) {
                    isNetworkEvent = true;
                }
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Every connectivity-change broadcast counts, whatever network type it names.
            isNetworkEvent = true;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
                int networkType = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, 0);
            }
        }
        // Any action other than the Wi-Fi and connectivity ones leaves this false, so those
        // broadcasts post nothing.
        if (isNetworkEvent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no ConnectivityManager, no event is posted at all, rather than a false one.
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Example: Wi-Fi reports DISCONNECTED while another network is still active and
                // connected; the posted event then carries true.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    isConnected = true;
                }
                EventBus.getInstance().post(new NetworkChangeEvent(isConnected));
            }
        }
    }
}
