/*
 * Event for dialog entry and exit animations: false marks the entry animation and true the cancel
 * or exit one.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.library.support.bus.EventBus;

import java.io.Serializable;

/**
 * 对话框的进场/退场动画: 进场时主页显示遮罩, 退场时隐藏
 */
public class OnDialogAnimatorEvent implements Serializable {

    private boolean runCancelAnim;

    public OnDialogAnimatorEvent(boolean runCancelAnim) {
        this.runCancelAnim = runCancelAnim;
    }

    public boolean isRunCancelAnim() {
        return runCancelAnim;
    }

    /**
     * Posts the entry form on the shared EventBus. The exit form has no helper and needs the
     * constructor called with true.
     */
    public static void postStartAnim() {
        EventBus.getInstance().post(new OnDialogAnimatorEvent(false));
    }
}
