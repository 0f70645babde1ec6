/*
 * Event carrying only whether the password check passed.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * 密码校验结果
 */
public class PasswordEvent implements Serializable {

    private boolean ok;

    public PasswordEvent(boolean ok) {
        this.ok = ok;
    }

    public boolean isOK() {
        return ok;
    }
}
