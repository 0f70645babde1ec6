/*
 * Event holding the GeneralItem of the clicked all-apps row, the same reference that was passed
 * in.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;

import java.io.Serializable;

/**
 * 全部应用列表中某一项被点击
 */
public class AppListItemClickEvent implements Serializable {

    private GeneralItem generalItem;

    public AppListItemClickEvent(GeneralItem generalItem) {
        this.generalItem = generalItem;
    }

    public GeneralItem getGeneralItem() {
        return generalItem;
    }
}
