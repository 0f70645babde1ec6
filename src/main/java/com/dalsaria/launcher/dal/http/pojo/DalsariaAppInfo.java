package com.dalsaria.launcher.dal.http.pojo;

import java.io.Serializable;

/**
 * 应用更新检查的一项: baoming 为包名, appcode 为服务器上的版本号
 */
public class DalsariaAppInfo implements Serializable {

    public String baoming;
    public String appcode;
}
