/*
 * Inflates the recommend-item layout into itself at a fixed 240 by 300 size and acts as a
 * focusable, clickable tile that is its own click listener. Every change of download state calls
 * setGeneralItem, which redraws the tile from an AppVm: it sets the title, loads the icon only
 * when its url changed, and then shows at most one of the progress ring or the state image before
 * setting the mark. Clicks and MENU presses go to the single registered listener. Focus changes
 * swap the background between the focused and normal drawables.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.launcher.util.glide.LoadOptions;
import com.dalsaria.launcher.widget.RoundProgressBar;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.renlevel.tvlauncher.R;

/**
 * Tile of a recommended app that can be downloaded: its icon, its title (which also tells the
 * download state), the progress ring while downloading, a waiting or paused sign, and an
 * "installed" mark. OK or a click and MENU go to the listener.
 */
public class FitRecommendItemView extends FitRelativeLayout implements View.OnClickListener {
    private FitImageView iconIv;
    private FitImageView stateIv;
    private FitFrameLayout progressFl;
    private RoundProgressBar progressBar;
    private FitTextView titleTv;
    private FitTextView markTv;
    /**
     * Null until setOnFitRecommendItemViewListener is called; until then clicks and MENU presses
     * reach nobody.
     */
    private OnFitRecommendItemViewListener listener;
    /**
     * Icon shown now, so a redraw for a new download state does not load it again.
     */
    private String iconUrl;

    public FitRecommendItemView(Context context) {
        this(context, null);
    }

    public FitRecommendItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitRecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view puts the layout's children directly under the tile, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_recommend_item, this, true);
        // The tile sizes itself, so parents need not set its size.
        setGonSize(240, 300);
        // These casts throw ClassCastException if the layout's view types change.
        iconIv = (FitImageView) findViewById(R.id.layout_recommend_item_icon_iv);
        stateIv = (FitImageView) findViewById(R.id.layout_recommend_item_state_iv);
        progressFl = (FitFrameLayout) findViewById(R.id.layout_recommend_item_progress_fl);
        progressBar = (RoundProgressBar) findViewById(R.id.layout_recommend_item_progress);
        titleTv = (FitTextView) findViewById(R.id.layout_recommend_item_title_tv);
        markTv = (FitTextView) findViewById(R.id.layout_recommend_item_mark_tv);
        setFocusable(true);
        setClickable(true);
        setOnClickListener(this);
        // Starts with the normal background; onFocusChanged swaps it afterwards.
        setBackgroundResource(R.drawable.recommend_item_nor);
    }

    public void setOnFitRecommendItemViewListener(OnFitRecommendItemViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the app and its download state.
     */
    public void setGeneralItem(AppVm appVm) {
        RecommendAppBean.AppDemoBean app = appVm.getModel();
        titleTv.setText(app.apptitle);
        // TextUtils.equals handles null on both sides. For example, a first call with a null
        // appico leaves iconUrl null and loads nothing, and a second call with the same url only
        // refreshes the title and the state.
        if (!TextUtils.equals(iconUrl, app.appico)) {
            iconUrl = app.appico;
            ImageLoaderManager.getInstance().load(LoadOptions.builder()
                    .setModel(app.appico)
                    .setPlaceholderResId(R.drawable.layout_recommend_iv_bg)
                    .setTarget(iconIv)
                    .build(getContext()));
        }
        // Both are hidden first, so an indicator left by the previous state disappears, such as
        // the ring after a download is paused. INVISIBLE keeps their layout space.
        progressFl.setVisibility(View.INVISIBLE);
        stateIv.setVisibility(View.INVISIBLE);
        // downloading shows the ring at appVm.progress, waiting shows the waiting image, and
        // paused or pauseding shows the pause image; any other status leaves both hidden. Because
        // this is a switch on an enum, a null downloadStatus throws NullPointerException.
        switch (appVm.downloadStatus) {
            case downloading:
                progressBar.setProgress(appVm.progress);
                progressFl.setVisibility(View.VISIBLE);
                break;
            case waiting:
                stateIv.setImageResource(R.drawable.ic_recommend_app_waiting);
                stateIv.setVisibility(View.VISIBLE);
                break;
            case paused:
            case pauseding:
                stateIv.setImageResource(R.drawable.ic_recommend_app_pause);
                stateIv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The installed mark depends only on isChecked, not on the download status.
        markTv.setVisibility(appVm.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is simply ignored.
        if (listener != null) {
            listener.onItemClick(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // MENU is consumed even when no listener is set, so parents never receive it.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (listener != null) {
                listener.onItemMenu(this);
            }
            return true;
        }
        // Other keys get the default handling, which turns OK into a click on this clickable view.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The drawable is chosen after super has handled the focus change, using gainFocus.
        setBackgroundResource(gainFocus ? R.drawable.recommend_item_foc : R.drawable.recommend_item_nor);
    }

    /**
     * Receives OK or a click (onItemClick) and MENU (onItemMenu), with this tile.
     */
    public interface OnFitRecommendItemViewListener {
        /**
         * Receives the tile itself, so the listener must identify which app it shows.
         */
        void onItemClick(View view);

        void onItemMenu(View view);
    }
}
