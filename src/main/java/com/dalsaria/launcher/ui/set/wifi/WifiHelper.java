package com.dalsaria.launcher.ui.set.wifi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dalsaria.launcher.widget.toast.ToastUtils;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.xfunc.func.ParamCallback;
import com.dalsaria.xlog.XLog;

/**
 * Wi-Fi chores of the Wi-Fi screen and the home screen: scanning, the location checks a scan
 * needs, and the broadcast receiver of the Wi-Fi screen.
 */
public class WifiHelper {

    private static final String TAG = "WifiHelper";

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static void logEvent(String event) {
        XLog.i(TAG, event);
    }

    public static boolean isWifiEnabled(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    /**
     * Asks the system for a fresh scan; the results come with SCAN_RESULTS_AVAILABLE_ACTION.
     */
    public static void scan() {
        getWifiManager(Utils.getContext()).startScan();
    }

    /**
     * Since Android 9 scan results need location turned on: calls back whether it is (always true
     * before Android 9).
     */
    public static void checkGps(Activity activity, ParamCallback<Boolean> callback) {
        boolean enabled = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            enabled = locationManager != null && locationManager.isLocationEnabled();
        }
        if (!enabled) {
            ToastUtils.showToast("请开启定位服务");
        }
        callback.call(enabled);
    }

    /**
     * Asks the user for the location permission and calls back whether it was granted. The request
     * runs through a fragment without a view, which receives the answer.
     */
    public static void requestPermission(Activity activity, ParamCallback<Boolean> callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(activity instanceof FragmentActivity)) {
            callback.call(PermissionUtils.hasLocationPermission(activity));
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /**
     * Registers a WifiBroadCastReceiver (its broadcasts become WifiChangeEvents) for as long as the
     * activity lives.
     */
    public static void registerReceiver(FragmentActivity activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        WifiBroadCastReceiver receiver = new WifiBroadCastReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        ReceiverUnregisterObserver observer = new ReceiverUnregisterObserver();
        observer.activity = activity;
        observer.receiver = receiver;
        activity.getLifecycle().addObserver(observer);
    }

    /**
     * Requests the location permission when added and removes itself with the answer.
     */
    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 0x51;

        ParamCallback<Boolean> callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = false;
            for (int result : grantResults) {
                granted |= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.call(granted);
            }
        }
    }
}
