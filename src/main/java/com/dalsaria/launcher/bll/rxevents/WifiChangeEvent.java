/*
 * Event repeating a Wi-Fi broadcast to listeners with its action, error code and network info,
 * stored exactly as given.
 */
package com.dalsaria.launcher.bll.rxevents;

import android.net.NetworkInfo;

import java.io.Serializable;

/**
 * Wi-Fi 广播: action, 认证错误码(没有时为 -1), 网络信息(可能为 null)
 */
public class WifiChangeEvent implements Serializable {

    private String action;
    private int supplicantError;
    private NetworkInfo networkInfo;

    /**
     * No field is checked, so receivers must handle the -1 error code and a null networkInfo
     * themselves.
     */
    public WifiChangeEvent(String action, int supplicantError, NetworkInfo networkInfo) {
        this.action = action;
        this.supplicantError = supplicantError;
        this.networkInfo = networkInfo;
    }

    public String getAction() {
        return action;
    }

    public int getSupplicantError() {
        return supplicantError;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }
}
