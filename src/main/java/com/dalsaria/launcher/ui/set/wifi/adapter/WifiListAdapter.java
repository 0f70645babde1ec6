/*
 * Feeds one section of a seize recycler view: an optional header view, then one row per WifiInfo
 * in the list. The list is held by reference, and removeItem and clear change it without any
 * notification, so callers follow them with the notify methods here. Positions are moved between
 * list, section and whole-view numbering by adding or subtracting the header count and the
 * section's offset in the parent adapter.
 */
package com.dalsaria.launcher.ui.set.wifi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.renlevel.tvlauncher.R;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseSeizeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanned networks under a header row. Positions given to and taken by the list methods
 * (getItem, removeItem, notifyItemChanged, notifyItemInserted, the click listener) are list
 * positions: the header is not counted.
 */
public class WifiListAdapter extends BaseSeizeAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private View headerView;
    private List<WifiInfo> list = new ArrayList<>();
    private ItemClickListener listener;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<WifiInfo> list) {
        // Keeps the caller's list object itself, so later changes made on either side are shared.
        this.list = list;
    }

    public List<WifiInfo> getList() {
        return list;
    }

    public WifiInfo getItem(int position) {
        // A position outside the list makes the list's get throw.
        return list.get(position);
    }

    public void removeItem(int position) {
        // Nothing is notified here; the caller reports the removal afterwards.
        list.remove(position);
    }

    public void clear() {
        list.clear();
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getSourceItemCount() {
        // For example, a header and 5 networks give 6 rows.
        return getHeaderCount() + list.size();
    }

    @Override
    public int getItemViewType(int subSourcePosition) {
        return subSourcePosition < getHeaderCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void notifyItemChanged(int position) {
        // Turns a list position into a section position: with a header, list position 2 is section
        // position 3.
        super.notifyItemChanged(getHeaderCount() + position);
    }

    public void notifyItemInserted(int position) {
        // With no parent adapter the insertion is not reported. Example: a section starting at 4
        // with a header, list position 2 gives 4 + 1 + 2 = 7.
        if (getParentAdapter() != null) {
            getParentAdapter().notifyItemInserted(getParentAdapter().getPositionOffset(this) + getHeaderCount() + position);
        }
    }

    @Override
    public com.wangjie.seizerecyclerview.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        return new WifiViewHolder(parent);
    }

    /**
     * The position of a row in the list, from its place in the whole recycler view.
     */
    private int toListPosition(BaseViewHolder holder) {
        // Example: a holder at 7 in a section starting at 4 under a header gives 7 - 4 - 1 = 2.
        // The header row gives -1.
        return holder.getAdapterPosition() - getParentAdapter().getPositionOffset(this) - getHeaderCount();
    }

    private class WifiViewHolder extends BaseViewHolder {
        private final FitTextView nameTv;
        private final FitTextView stateTv;

        WifiViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_wifi_item);
            nameTv = getView(R.id.adapter_wifi_item_name_tv);
            stateTv = getView(R.id.adapter_wifi_item_state_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = toListPosition(WifiViewHolder.this);
                    // Drops clicks whose position falls outside the list, such as one on a row
                    // whose place has just changed.
                    if (listener != null && position >= 0 && position < list.size()) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }

        @Override
        public void onBind(BaseViewHolder holder, SeizePosition data) {
            // Takes the header off the section position to reach the list index: position 1 under
            // a header reads list item 0.
            WifiInfo info = list.get(data.getSubSourcePosition() - getHeaderCount());
            nameTv.setText(info.SSID);
            // A saved network shows as saved, any other as one to connect to.
            stateTv.setText(info.isSaved ? R.string.wifi_state_saved : R.string.wifi_state_connect);
        }
    }

    public interface ItemClickListener {
        /**
         * @param position the network's position in getList()
         */
        void onItemClick(View view, int position);
    }
}
