/*
 * Event holding the GeneralItem whose row got the MENU key, the same reference that was passed in.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;

import java.io.Serializable;

/**
 * 全部应用列表中某一项按了菜单键
 */
public class AppListItemMenuEvent implements Serializable {

    private GeneralItem generalItem;

    public AppListItemMenuEvent(GeneralItem generalItem) {
        this.generalItem = generalItem;
    }

    public GeneralItem getGeneralItem() {
        return generalItem;
    }
}
