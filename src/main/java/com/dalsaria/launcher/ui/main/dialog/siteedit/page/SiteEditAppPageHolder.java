/*
 * Binds one page of app tiles in a paged grid. The page is the list of AppInfoVm that the
 * SitePageAdapter holds at this holder's sub-source position, and each child of the inflated page
 * layout becomes one FitGeneralItemView tile. Binding builds a GeneralItem for each entry as a
 * folder, an add icon or an app, and makes this holder the key and action listener of every tile.
 * Clicks and menu requests find their entry by the tile's child index and go to the
 * ItemActionListener set through setListener; until it is set, they are dropped.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.page;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.main.dialog.adapter.SitePageAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.util.StringUtils;
import com.renlevel.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.util.List;

/**
 * 所有app item的Holder
 */

public class SiteEditAppPageHolder extends BaseViewHolder implements FitGeneralItemView.ItemKeyListener, FitGeneralItemView.ItemActionListener {
    /**
     * Copied from the first entry of the page bound last, and sent with the focus event on an up
     * key.
     */
    private int type;
    // datasource
    private SitePageAdapter dataSource;
    // listener
    private ItemActionListener listener;
    // last item view
    private View lastItemView;

    public SiteEditAppPageHolder(ViewGroup parent, SitePageAdapter dataSource) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_site_edit_page, parent, false));
        this.dataSource = dataSource;
    }

    // 设置listener
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
        // Pages must hold at least one entry, since get(0) fails on an empty list.
        List<AppInfoVm> list = dataSource.getList().get(getSeizePosition().getSubSourcePosition());
        type = list.get(0).getType();
        int size = list.size();
        // A reused holder hides the children past this page's items, left from the page it showed.
        ViewGroup page = (ViewGroup) holder.itemView;
        // Example: a layout with ten tiles and a page of three entries hides children 3 to 9.
        for (int i = size; i < page.getChildCount(); i++) {
            page.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < size; i++) {
            ViewGroup pageContainer = (ViewGroup) holder.itemView;
            FitGeneralItemView tile = (FitGeneralItemView) pageContainer.getChildAt(i);
            // Binding stops if the layout has fewer children than entries, so the extra entries
            // are not shown.
            if (tile == null) return;
            tile.setOnKeyListener(this);
            tile.setOnFitGeneralItemViewListener(this);
            lastItemView = tile;
            tile.setVisibility(View.VISIBLE);
            AppInfoVm appInfoVm = list.get(i);
            AppInfo appInfo = appInfoVm.getModel();
            GeneralItem generalItem = new GeneralItem();
            // type 2: folder page
            if (type == 2) {
                generalItem.setType("FOLDER");
                generalItem.setFolderId(appInfo.getFolderId());
            } else {
                // An entry with an empty package name becomes the add tile.
                if (StringUtils.isEmpty(appInfo.getPackageName())) {
                    generalItem.setType("ADD_ICON");
                } else {
                    generalItem.setType("APP");
                    // The app bean is looked up by package name only when a map is present;
                    // otherwise the tile gets just the package name and alias.
                    if (appInfoVm.getAppMap() != null)
                        generalItem.setAppBean(appInfoVm.getAppMap().get(appInfo.getPackageName()));
                    generalItem.setPackageName(appInfo.getPackageName());
                    generalItem.setAppAlias(appInfo.getAppname());
                }
            }
            tile.setGeneralItem(generalItem);
        }
    }

    @Override
    public void onItemClick(View view) {
        // The clicked tile's child index picks the entry, matching the order used in binding; the
        // size check skips clicks whose page index is past the adapter's list.
        if (listener != null && getSeizePosition().getSubSourcePosition() < dataSource.getList().size())
            listener.onPageItemClick(view, getSeizePosition().getSubSourcePosition(), dataSource.getList().get(getSeizePosition().getSubSourcePosition()).get(((ViewGroup) itemView).indexOfChild(view)));
    }

    @Override
    public void onItemMenu(View view) {
        if (listener != null && getSeizePosition().getSubSourcePosition() < dataSource.getList().size())
            listener.onPageItemMenu(view, getSeizePosition().getSubSourcePosition(), dataSource.getList().get(getSeizePosition().getSubSourcePosition()).get(((ViewGroup) itemView).indexOfChild(view)));

    }

    @Override
    public void onItemLongClick(View view) {
        onItemMenu(view);
    }

    @Override
    public void onItemKeyUp(View view) {

    }

    /**
     * Returning true consumes the key, so focus cannot move. An up key-down on fg1 to fg5 of page
     * 0 posts the page type instead. Right on fg5, fg10 or the last visible tile, and left on fg1
     * or fg6, are swallowed on both down and up actions.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 上键处理
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && getSeizePosition().getSubSourcePosition() == 0
                && (v.getId() == R.id.adapter_site_edit_page_fg1
                || v.getId() == R.id.adapter_site_edit_page_fg2
                || v.getId() == R.id.adapter_site_edit_page_fg3
                || v.getId() == R.id.adapter_site_edit_page_fg4
                || v.getId() == R.id.adapter_site_edit_page_fg5)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            EventBus.getInstance().post(new SiteEditFocusEvent(type));
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                && (v.getId() == R.id.adapter_site_edit_page_fg5
                || v.getId() == R.id.adapter_site_edit_page_fg10
                || v == lastItemView)) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && (v.getId() == R.id.adapter_site_edit_page_fg1
                || v.getId() == R.id.adapter_site_edit_page_fg6)) {
            return true;
        }
        return false;
    }

    /**
     * item action listener
     */
    public interface ItemActionListener {

        // item click
        void onPageItemClick(View view, int pageIndex, AppInfoVm appInfoVm);

        // item more
        void onPageItemMenu(View view, int pageIndex, AppInfoVm appInfoVm);
    }
}
