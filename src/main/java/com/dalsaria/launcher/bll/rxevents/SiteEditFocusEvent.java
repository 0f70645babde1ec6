/*
 * Event that moves focus back to a dialog's top tab, identified by number.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * 焦点回到对话框顶部的标签, upFocusId 为标签序号
 */
public class SiteEditFocusEvent implements Serializable {

    public int upFocusId;

    /**
     * Leaves upFocusId at 0.
     */
    public SiteEditFocusEvent() {
    }

    public SiteEditFocusEvent(int upFocusId) {
        this.upFocusId = upFocusId;
    }
}
