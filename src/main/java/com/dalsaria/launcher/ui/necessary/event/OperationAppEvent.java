/*
 * Event objects posted on the shared event bus for the recommended-apps screen. Each static post
 * overload pairs one type constant with one payload: a download entry with DOWN_SUCCESS, an app
 * model with STATISTICS, a DataWatcher with REGISTER_MANAGE and a flag with OPEN_MANAGE. Only the
 * field matching the type is set; the other payload fields stay null or false, so subscribers
 * should branch on type before reading them.
 */
package com.dalsaria.launcher.ui.necessary.event;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;
import com.dalsaria.library.support.bus.EventBus;
import com.dangbeimarket.downloader.entities.DownloadEntry;
import com.dangbeimarket.downloader.notify.DataWatcher;

import java.io.Serializable;

public class OperationAppEvent implements Serializable{

//    Statistics为APP点击统计的事件
    public  final static String STATISTICS = "Statistics";
//   DOWN_SUCCESS为APP下载成功的事件
    public  final static String DOWN_SUCCESS = "DOWN_SUCCESS";
//    REGISTER_MANAGE  注册DataWatcher的事件
    public  final static String REGISTER_MANAGE = "REGISTER_MANAGE";
//    OPEN_MANAGE为打开关闭下载管理
    public  final static String OPEN_MANAGE = "open_manage";

    public RecommendAppBean.AppDemoBean appDemoBean;
    public DownloadEntry downloadEntry;
    public boolean isOpenManage;
    public String type;
    public DataWatcher dataWatcher;

    /**
     * Private, so DOWN_SUCCESS and STATISTICS events are built only through the post overloads,
     * which fix their type.
     */
    private OperationAppEvent(String type,DownloadEntry downloadEntry) {
        this.type=type;
        this.downloadEntry=downloadEntry;
    }

    public OperationAppEvent(String type,DataWatcher dataWatcher) {
        this.type=type;
        this.dataWatcher=dataWatcher;
    }

    private OperationAppEvent(String type,RecommendAppBean.AppDemoBean appDemoBean) {
        this.type=type;
        this.appDemoBean=appDemoBean;
    }

    public OperationAppEvent(String type, boolean isOpenManage) {
        this.type=type;
        this.isOpenManage = isOpenManage;
    }


    public static void post(DownloadEntry downloadEntry){
        EventBus.getInstance().post(new OperationAppEvent(OperationAppEvent.DOWN_SUCCESS,downloadEntry));
    }

    public static void post(RecommendAppBean.AppDemoBean appDemoBean){
        EventBus.getInstance().post(new OperationAppEvent(OperationAppEvent.STATISTICS,appDemoBean));
    }
//     注册 DataWatcher
    public static void post(DataWatcher dataWatcher){
        EventBus.getInstance().post(new OperationAppEvent(OperationAppEvent.REGISTER_MANAGE,dataWatcher));
    }
    public static void post(boolean isOpenManage) {
        EventBus.getInstance().post(new OperationAppEvent(OPEN_MANAGE,isOpenManage));
    }
}
