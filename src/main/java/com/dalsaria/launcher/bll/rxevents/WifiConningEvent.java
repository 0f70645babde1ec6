/*
 * Event reporting a Wi-Fi connection attempt: the network tried and a status string.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.WifiInfo;

import java.io.Serializable;

/**
 * Wi-Fi 连接结果: "success" 或 "error"
 */
public class WifiConningEvent implements Serializable {

    private WifiInfo wifiInfo;
    private String status;

    /**
     * Both values are stored as passed, without checking the status string.
     */
    public WifiConningEvent(WifiInfo wifiInfo, String status) {
        this.wifiInfo = wifiInfo;
        this.status = status;
    }
}
