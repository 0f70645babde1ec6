/*
 * Adapter for the picker's wallpaper row. Each view holder inflates adapter_wallpaper_item and
 * loads the item's downloadUrl into its image, with the default launcher background as
 * placeholder. On click it reports the item's position to the listener. Positions are sub-source
 * positions, meaning the index within this adapter's own list, which is what getItem expects.
 */
package com.dalsaria.launcher.ui.wallpaper.main.presenter;

import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.base.list.BaseListAdapter;
import com.dalsaria.launcher.util.glide.LoadOptions;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.renlevel.tvlauncher.R;
import com.wangjie.seizerecyclerview.SeizePosition;

/**
 * Presents the wallpapers of the picker, one picture per item; OK or a click on an item goes to
 * the listener with the item's position.
 */
public class WallpaperPresenter extends BaseListAdapter<WallpaperBean> {

    /**
     * While null, clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public com.wangjie.seizerecyclerview.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WallpaperViewHolder(parent);
    }

    private class WallpaperViewHolder extends BaseViewHolder {

        WallpaperViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_wallpaper_item);
            itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, since a recycled holder shows
                    // different items over time.
                    onItemClickListener.onItemClick(view, getSeizePosition().getSubSourcePosition());
                }
            });
        }

        @Override
        public void onBind(BaseViewHolder holder, SeizePosition data) {
            FitImageView imageView = getView(R.id.adapter_wallpaper_item_iv);
            // getSubSourcePosition gives the index in this list rather than in the whole recycler,
            // matching getItem.
            ImageLoaderManager.getInstance().load(LoadOptions.builder()
                    .setModel(getItem(data.getSubSourcePosition()).downloadUrl)
                    .setPlaceholderResId(R.drawable.bg_launcher_default)
                    .setTarget(imageView)
                    .build(imageView.getContext()));
        }
    }
}
