/*
 * A RapidORM table row with a single text primary-key column; WxTransmissionInfo_RORM reads and
 * writes it.
 */
package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * 微信传图绑定的用户, 以 openid 区分
 */
@Table
public class WxTransmissionInfo implements Serializable {

    /**
     * Package-private, so WxTransmissionInfo_RORM in the same package can read and set it
     * directly.
     */
    @Column(primaryKey = true, unique = true)
    String openid;
}
