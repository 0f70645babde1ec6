/*
 * A serializable data holder with public fields for one message entry, such as title, content,
 * links and package and class names. Three app fields are typed Object.
 */
package com.renlevel.tvlauncher.bean;

import java.io.Serializable;

public class MessageIndex implements Serializable{

    public String id;
    public String title;
    public String content;
    public String url;
    public String cate;
    public String param1;
    public Object appid;
    public Object appico;
    public Object apptitle;
    public String packname;
    public String classname;
    public String reurl;
    public String reurl2;
    public String pubdate;
    public String appcode;
    public String downurl;
}
