/*
 * One category of the essentials list, with its title and two lists of AppDemoBean: the
 * recommended apps and the remaining ones. Every AppDemoBean field is a plain String as received,
 * including the id.
 */
package com.dalsaria.launcher.dal.http.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 电视必备的一个分类: recommend 为推荐的应用, list 为其余应用
 */
public class RecommendAppBean implements Serializable {

    /**
     * 分类名称 (the row title of TV essentials)
     */
    public String cname;
    public List<AppDemoBean> recommend;
    public List<AppDemoBean> list;

    /**
     * 一个可下载的应用
     */
    public static class AppDemoBean implements Serializable {
        public String id;
        public String packname;
        public String apptitle;
        public String appico;
        public String memo;
        public String downurl;
        public String reurl;
        public String reurl2;
        public String param1;
    }
}
