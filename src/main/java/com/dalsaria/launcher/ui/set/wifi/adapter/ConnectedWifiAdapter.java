/*
 * Feeds one section of a seize recycler view with at most two rows: the optional header view and
 * the single network in the connected slot. The owner puts the network and its state in with
 * setConnectedWifi and setConnecting, and the row reads those fields only when it is bound, so a
 * change shows once the owner notifies the adapter. A click hands the network in the slot at that
 * moment to the listener.
 */
package com.dalsaria.launcher.ui.set.wifi.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.renlevel.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseSeizeAdapter;
import com.wangjie.seizerecyclerview.SeizePosition;

/**
 * The header row (the Wi-Fi switch) and, under it, the network being connected or connected.
 * OK on that network forgets it.
 */
public class ConnectedWifiAdapter extends BaseSeizeAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private View headerView;
    private WifiInfo connectedWifi;
    /**
     * Picks the row's text, connecting or connected; clearConnected resets it together with the
     * network.
     */
    private boolean connecting;
    private ConnectedWifiListener listener;

    public void setListener(ConnectedWifiListener listener) {
        this.listener = listener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * The network in the slot (position 0), or null when there is none.
     */
    public WifiInfo getItem(int position) {
        // Position counts the slot alone, not the header: 0 gives the network even when a header
        // row comes first.
        return position == 0 ? connectedWifi : null;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public void setConnectedWifi(WifiInfo connectedWifi) {
        this.connectedWifi = connectedWifi;
    }

    public void clearConnected() {
        connectedWifi = null;
        connecting = false;
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getSourceItemCount() {
        // For example, a header and a network give 2 rows, a header alone gives 1, and neither
        // gives 0.
        return getHeaderCount() + (connectedWifi == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int subSourcePosition) {
        // With a header, position 0 is the header and 1 the network; without one, each position is
        // the network row.
        return subSourcePosition < getHeaderCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public com.wangjie.seizerecyclerview.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Every header holder gets the same view; HeaderViewHolder takes it out of any earlier
            // parent first.
            return new HeaderViewHolder(headerView);
        }
        return new ConnectedViewHolder(parent);
    }

    private class ConnectedViewHolder extends BaseViewHolder {
        private final FitTextView nameTv;
        private final FitTextView stateTv;

        ConnectedViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_wifi_item);
            nameTv = getView(R.id.adapter_wifi_item_name_tv);
            stateTv = getView(R.id.adapter_wifi_item_state_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so the network forgotten is the one in the
                    // slot now; after clearConnected a click does nothing.
                    if (listener != null && connectedWifi != null) {
                        listener.onForgetWifi(v, connectedWifi);
                    }
                }
            });
        }

        @Override
        public void onBind(BaseViewHolder holder, SeizePosition data) {
            // Only bound while connectedWifi is set, because the row count drops the network row
            // when it is null.
            nameTv.setText(connectedWifi.SSID);
            stateTv.setText(connecting ? R.string.wifi_state_connecting : R.string.wifi_state_connected);
        }
    }

    public interface ConnectedWifiListener {
        void onForgetWifi(View view, WifiInfo info);
    }
}
