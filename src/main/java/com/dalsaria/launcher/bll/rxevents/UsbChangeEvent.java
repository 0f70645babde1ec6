/*
 * Event carrying only whether a USB drive was mounted.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * U盘插入(true)或拔出(false)
 */
public class UsbChangeEvent implements Serializable {

    private boolean mount;

    public UsbChangeEvent(boolean mount) {
        this.mount = mount;
    }

    public boolean isMount() {
        return mount;
    }
}
