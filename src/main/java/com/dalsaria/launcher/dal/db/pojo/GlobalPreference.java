/*
 * One key/value setting row. key is the table's text primary key, so at most one row exists for
 * each non-null key, and GlobalPreference_RORM fills both fields directly.
 */
package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * 全局设置: 一个键一行
 */
@Table
public class GlobalPreference implements Serializable {

    @Column(primaryKey = true, unique = true)
    String key;

    @Column()
    String value;

    public GlobalPreference() {
    }

    public GlobalPreference(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
