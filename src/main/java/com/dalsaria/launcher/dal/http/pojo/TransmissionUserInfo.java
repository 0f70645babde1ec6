/*
 * One bound user as the server sends it, keyed by openid.
 */
package com.dalsaria.launcher.dal.http.pojo;

import java.io.Serializable;

/**
 * 微信传图绑定的一个用户
 */
public class TransmissionUserInfo implements Serializable {

    public String openid;
}
