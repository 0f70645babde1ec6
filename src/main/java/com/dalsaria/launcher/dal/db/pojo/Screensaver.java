/*
 * Row holding one image location that is also its own primary key. The field has no setter, so
 * Screensaver_RORM fills it when reading rows.
 */
package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * 屏保图片: images 为图片地址(网络地址或本地路径)
 */
@Table
public class Screensaver implements Serializable {

    @Column(primaryKey = true, unique = true)
    String images;

    public String getImages() {
        return images;
    }
}
