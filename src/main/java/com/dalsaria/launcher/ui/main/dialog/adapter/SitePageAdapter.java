/*
 * Adapter over pages of app entries, where each list item is one page's list. It also fills a
 * static map from page index 0 to 9 to the view ids of those ten pages.
 */
package com.dalsaria.launcher.ui.main.dialog.adapter;

import android.util.SparseIntArray;

import com.dalsaria.launcher.ui.base.list.FilteredListAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.renlevel.tvlauncher.R;

import java.util.List;

public class SitePageAdapter extends FilteredListAdapter<List<AppInfoVm>> {
    /**
     * This map is static and shared by all instances; each constructor writes the same ten keys
     * again, which only overwrites equal values.
     */
    public static final SparseIntArray pageIds = new SparseIntArray();

    public SitePageAdapter() {
        pageIds.put(0, R.id.adapter_site_edit_page_fg1);
        pageIds.put(1, R.id.adapter_site_edit_page_fg2);
        pageIds.put(2, R.id.adapter_site_edit_page_fg3);
        pageIds.put(3, R.id.adapter_site_edit_page_fg4);
        pageIds.put(4, R.id.adapter_site_edit_page_fg5);
        pageIds.put(5, R.id.adapter_site_edit_page_fg6);
        pageIds.put(6, R.id.adapter_site_edit_page_fg7);
        pageIds.put(7, R.id.adapter_site_edit_page_fg8);
        pageIds.put(8, R.id.adapter_site_edit_page_fg9);
        pageIds.put(9, R.id.adapter_site_edit_page_fg10);
    }

    public int getTotalCount() {
        int total = 0;
        // Sums the sizes of all inner page lists; for example, pages of 10, 10 and 3 entries give
        // 23, and no pages give 0.
        for (int i = 0; i < getList().size(); i++) {
            total += getList().get(i).size();
        }
        return total;
    }

}
