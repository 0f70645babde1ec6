/*
 * A server-sent app entry with category, name and icon address; only the category has a setter,
 * while name and icon are only read.
 */
package com.dalsaria.launcher.dal.http.pojo;

import java.io.Serializable;

/**
 * 服务器下发的第三方应用信息 (名称、图标)
 */
public class ThirdpartAppBean implements Serializable {

    private String cate;
    private String name;
    private String iconUrl;

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
