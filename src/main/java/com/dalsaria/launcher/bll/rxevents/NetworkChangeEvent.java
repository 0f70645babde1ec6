/*
 * Event with one connectivity flag, readable directly as the public field or through isNetState.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * 网络变化, netState 为 true 表示已连接
 */
public class NetworkChangeEvent implements Serializable {

    public boolean netState;

    public NetworkChangeEvent(boolean netState) {
        this.netState = netState;
    }

    public boolean isNetState() {
        return netState;
    }
}
