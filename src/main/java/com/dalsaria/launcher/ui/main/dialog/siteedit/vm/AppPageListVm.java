/*
 * Holds the pages of one pager entry, each page a list of AppInfoVm. addPage appends in order, and
 * getPages returns the live list that the pager gives to its page adapter.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.vm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppPageListVm implements Serializable {
    List<List<AppInfoVm>> pages = new ArrayList<>();

    public List<List<AppInfoVm>> getPages() {
        return pages;
    }

    public void addPage(List<AppInfoVm> appInfoVmList) {
        pages.add(appInfoVmList);
    }
}
