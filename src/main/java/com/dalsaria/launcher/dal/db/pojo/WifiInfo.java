package com.dalsaria.launcher.dal.db.pojo;

import java.io.Serializable;

/**
 * 一个 Wi-Fi 网络 (列表项, 不存数据库)
 */
public class WifiInfo implements Serializable {

    public String SSID;
    public String BSSID;
    public String password;
    public boolean isSaved;
}
