/*
 * Wraps the update-check result: one DalsariaAppInfo per app, each pairing a package name with its
 * server version code.
 */
package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 应用更新检查的结果
 */
public class UpdateCountResponse implements Serializable {

    private List<DalsariaAppInfo> appInfoList;

    public List<DalsariaAppInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<DalsariaAppInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }
}
