/*
 * Event that tells list screens to reload, tagged with an integer type code. Each public static
 * method posts a new instance with a fixed code from 1 to 10 through the private send helper, so
 * receivers can filter by range.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.library.support.bus.EventBus;

import java.io.Serializable;

/**
 * 列表数据有变化: 全部应用页收到任何一种都重新加载; 首屏只在 type 1 到 5 (首屏快捷方式显示的
 * 推荐应用信息和文件夹有变化) 时重新加载快捷方式
 */
public class UpdateRecyclerViewDataEvent implements Serializable {

    public int type;

    public UpdateRecyclerViewDataEvent(int type) {
        this.type = type;
    }

    /**
     * Every sender goes through here, so each post is a separate instance on the shared EventBus.
     */
    private static void send(int type) {
        EventBus.getInstance().post(new UpdateRecyclerViewDataEvent(type));
    }

    // 推荐应用信息已更新
    public static void UpdateRecommendedAppInformationEvent() {
        send(1);
    }

    // 推荐应用不再使用第三方信息
    public static void RecommendToThirdEvent() {
        send(2);
    }

    /**
     * Codes 3, 4 and 5 cover editing, adding and deleting a folder, so the first screen reloads
     * shortcuts for all three.
     */
    public static void EditFolderEvent() {
        send(3);
    }

    public static void AddFolderEvent() {
        send(4);
    }

    public static void DeleteFolderEvent() {
        send(5);
    }

    /**
     * Code 6 is above 5, so only the all-apps page reloads.
     */
    public static void UpdateAppNameEvent() {
        send(6);
    }

    // 启动次数清零
    public static void ResetAppEvent() {
        send(7);
    }

    // 置顶/取消置顶
    public static void ToppingEvent() {
        send(8);
    }

    // 设置页的开关有变化
    public static void SendSetEvent() {
        send(9);
    }

    // 电视必备开关有变化
    public static void SendNecessarySetEvent() {
        send(10);
    }
}
