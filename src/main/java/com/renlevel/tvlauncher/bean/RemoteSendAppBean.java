/*
 * A serializable data holder for an app entry, with string fields for links, icon, title, package
 * and id, and an int content length. Each field is reached through a getter and a setter.
 */
package com.renlevel.tvlauncher.bean;

import java.io.Serializable;

public class RemoteSendAppBean implements Serializable {

    private String url;
    private String appico;
    private String title;
    private String packname;
    private String md5v;
    private String banben;
    private String appid;

    /**
     * reurl and reurl2 have their own accessors but do not appear in toString.
     */
    private String reurl;

    private String reurl2;

    /**
     * Prints the seven fields from url to appid. reurl, reurl2 and content_length are not printed,
     * and the label reads RemoteSentAppBean instead of the class name.
     */
    @Override
    public String toString() {
        return "RemoteSentAppBean{" +
                "url='" + url + '\'' +
                ", appico='" + appico + '\'' +
                ", title='" + title + '\'' +
                ", packname='" + packname + '\'' +
                ", md5v='" + md5v + '\'' +
                ", banben='" + banben + '\'' +
                ", appid='" + appid + '\'' +
                '}';
    }

    public String getReurl() {
        return reurl;
    }

    public void setReurl(String reurl) {
        this.reurl = reurl;
    }

    /**
     * Declared among the accessors but held like the other fields; it stays 0 until
     * setContent_length is called.
     */
    private int content_length;


    public int getContent_length() {
        return content_length;
    }

    public void setContent_length(int content_length) {
        this.content_length = content_length;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppico() {
        return appico;
    }

    public void setAppico(String appico) {
        this.appico = appico;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public String getMd5v() {
        return md5v;
    }

    public void setMd5v(String md5v) {
        this.md5v = md5v;
    }

    public String getBanben() {
        return banben;
    }

    public void setBanben(String banben) {
        this.banben = banben;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getReurl2() {
        return reurl2;
    }

    public void setReurl2(String reurl2) {
        this.reurl2 = reurl2;
    }
}
