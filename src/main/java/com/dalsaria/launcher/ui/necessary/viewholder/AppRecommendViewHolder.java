/*
 * One app tile in a recommended row: it binds the icon, name and hint of an AppVm, shows download
 * state with a progress ring, waiting or pause icon and installed mark, and starts a download
 * action on click, touch or Enter. Each holder registers its own DataWatcher with the download
 * manager when created. Updates that match its current item by package name and id go through
 * applyStatus, which stores the status and rewrites the title, and then updateViewState, which
 * redraws on the UI thread. A completed download is passed back to the action helper and announced
 * on the event bus.
 */
package com.dalsaria.launcher.ui.necessary.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.necessary.adapter.AppAdapter;
import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.launcher.util.glide.LoadOptions;
import com.dalsaria.launcher.widget.RoundProgressBar;
import com.dalsaria.launcher.widget.roundimage.RoundedImageView;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.util.DownloadActionHelper;
import com.dangbeimarket.downloader.DownloadManager;
import com.dangbeimarket.downloader.entities.DownloadEntry;
import com.dangbeimarket.downloader.entities.DownloadStatus;
import com.dangbeimarket.downloader.notify.DataWatcher;
import com.wangjie.seizerecyclerview.SeizePosition;

public class AppRecommendViewHolder extends BaseViewHolder implements View.OnFocusChangeListener, View.OnKeyListener {


    @BindView(R.id.app_recommend_iv)
    RoundedImageView recommendIv;
    @BindView(R.id.app_recommend_state_iv)
    FitImageView recommendStateIv;
    @BindView(R.id.app_recommend_name)
    FitTextView recommendName;
    @BindView(R.id.app_recommend_hint)
    FitTextView recommendHint;
    @BindView(R.id.app_recommend_app_downing)
    RoundProgressBar roundProgressBar;//下载的进度
    @BindView(R.id.adapter_wallpaper_item_mark_iv1)
    FitTextView recommendMarkTv;//已经安装
    @BindView(R.id.app_app_downing_bg)
    FitFrameLayout layoutGeneralDowningBg;//正在下载的进度背景

    /**
     * One watcher per holder, added to the download manager and posted on the event bus once in
     * the constructor, not at each bind.
     */
    private DataWatcher dataWatcher;

    /**
     * Supplies the item list; positions from getSeizePosition index into it.
     */
    AppAdapter adapter;

    public AppRecommendViewHolder(AppAdapter adapter, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_app_recommend, parent, false));
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        dataWatcher = new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry downloadEntry) {
                // The position is read at notification time, so the watcher follows whatever item
                // the holder is bound to now; updates for other items are dropped by the two
                // checks below.
                int pos = getSeizePosition().getSubSourcePosition();//绑定时的位置
                AppVm appVm = adapter.getList().get(pos);
                if(downloadEntry==null){
                    return;
                }
                if (!TextUtils.equals(downloadEntry.packName,appVm.getModel().packname)){//包名对不上
                    return;
                }
                if (!TextUtils.equals(downloadEntry.id,appVm.getModel().id)){//id对不上
                    return;
                }
                // Statuses not listed skip applyStatus but still redraw with the item's stored
                // status.
                switch (downloadEntry.status){
                    case downloading:
                        applyStatus(appVm,downloadEntry.status,(int)downloadEntry.progress);
                        break;
                    case completed:
                        // 100 is passed, but applyStatus keeps the percent only for ordinal 3.
                        applyStatus(appVm,downloadEntry.status,100);
                        // Hands the finished entry back to the action helper; when it returns the
                        // install action, the item is marked completed and redrawn.
                        startDownload(appVm,downloadEntry);
                        OperationAppEvent.post(downloadEntry);// 下载成功的回传
                        break;
                    case pauseding:
                        applyStatus(appVm,downloadEntry.status,(int)downloadEntry.progress);
                        break;
                    case paused:
                        applyStatus(appVm,downloadEntry.status,(int)downloadEntry.progress);
                        break;
                    case waiting:
                        applyStatus(appVm,downloadEntry.status,(int)downloadEntry.progress);
                        break;
                }
                updateViewState(appVm.downloadStatus,appVm);
            }
        };
        DownloadManager.getInstance(parent.getContext()).addObserver(dataWatcher);
        OperationAppEvent.post(dataWatcher);//注册下DataWatcher的观察者
    }

    @Override
    public void onBind(BaseViewHolder holder, SeizePosition adapterPosition) {
        FitRelativeLayout view = (FitRelativeLayout) holder.getView(R.id.app_recommend_bg);
        // The first item gets a left margin of 104 and the last a right margin of 40, other items
        // get 0, and a row with a single item gets both. Each branch sets a value because the same
        // view is bound again to other positions.
        if (adapterPosition.getSubSourcePosition() == 0) {
            view.setGonMarginLeft(104);
        } else {
            view.setGonMarginLeft(0);
        }
        if (adapterPosition.getSubSourcePosition() == adapter.getItemCount() - 1) {
            view.setGonMarginRight(40);
        } else {
            view.setGonMarginRight(0);
        }
        AppVm appVm = adapter.getList().get(adapterPosition.getSubSourcePosition());
        //设置图标圆角比例
        recommendIv.setCornerRadius(GonScreenAdapter.getInstance().scaleX(20));
        //加载图片
        ImageLoaderManager.getInstance().load(LoadOptions.builder().setModel(appVm.getModel().appico)
                .setPlaceholderResId(R.drawable.layout_recommend_iv_bg)
                .setTarget(recommendIv)
                .build(holder.itemView.getContext()));

        // Listeners are set again at each bind; the key listener goes through
        // OnKeyListenerWrapper.
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnTouchListener(beautyTouchListener);
        holder.itemView.setOnKeyListener(new OnKeyListenerWrapper(this));

        // Draws from the status stored on the view model, set earlier by sortByInstalled or
        // applyStatus.
        updateViewState(appVm.downloadStatus, appVm);

    }

    /**
     * Makes the touch listener's focus-loss handling run once per focus gain. It is set when focus
     * is dropped and cleared when CANCEL gives focus back.
     */
    private boolean focusHandled = false;

    /**
     * Maps touch gestures onto the same click and focus handling that key navigation uses.
     */
    private BeautyTouchListener beautyTouchListener = new BeautyTouchListener(new BeautyTouchListener
            .OnBeautyTouchListener() {
        @Override
        public void onBeautyTouch(View v, int action) {
            switch (action) {
                // CLICK also triggers a click before focus is dropped.
                case BeautyTouchListener.CLICK:
                    onClick(v);
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(v, false);
                    }
                    break;
                // These gestures only drop the focus look, once per focus gain, without a click.
                case BeautyTouchListener.PRESS:
                case BeautyTouchListener.MOVE:
                case BeautyTouchListener.LONG_CLICK:
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(v, false);
                    }
                    break;
                case BeautyTouchListener.CANCEL:
                    focusHandled = false;
                    // CANCEL re-arms focusHandled and restores the focus look.
                    onFocusChange(v, true);
                    break;
            }
        }
    });

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The grow animation runs only on focus gain; the background is swapped both ways.
            DialogAnimator.createFocusAnimator(itemView, () -> {}).start();
        }
        v.setBackground(ContextCompat.getDrawable(v.getContext(), hasFocus ?
                R.drawable.recommend_item_foc : R.drawable.recommend_item_nor));
    }

    private void onClick(View v) {
        // The position comes from the holder's current binding, so the click acts on the item
        // shown now. The new entry starts with progress 0 and is named with the title saved in
        // savedTitle, since apptitle may hold a status text.
        AppVm vm = adapter.getItem(getSeizePosition().getSubSourcePosition());
        RecommendAppBean.AppDemoBean model = vm.getModel();
        // md5v comes from the view model, not from the model.
        DownloadEntry downloadEntry=new DownloadEntry(model.id, model.downurl, vm.savedTitle,model.appico, model.packname, vm.md5v,0, model.reurl, model.reurl2);
        startDownload(vm,downloadEntry);
        OperationAppEvent.post(model);// 通知统计管理类发送消息到服务器统计应用点击安装率
    }

    /**
     * The action helper decides what the entry needs. Only the start and install actions are
     * handled: start adds the entry to the download manager, whose progress returns through
     * dataWatcher, and install marks the item completed with progress 0 and redraws it. Other
     * actions do nothing here.
     */
    private void startDownload(AppVm vm,DownloadEntry downloadEntry) {
        DownloadActionHelper
                .getInstance()
                .performAction(itemView.getContext(),
                        downloadEntry,
                        new DownloadActionHelper.DownloadActionCallback() {
                            @Override
                            public void onAction(DownloadAction action) {
                                switch (action) {
                                    case Action_downloadButton_onclick_doStart:
                                        DownloadManager.getInstance(itemView.getContext()).add(downloadEntry);
                                        break;
                                    case Action_downloadButton_onclick_doInstall:
                                        applyStatus(vm,DownloadStatus.completed,0);
                                        updateViewState(DownloadStatus.completed,vm);
                                        break;
                                }
                            }
                        }, true
                );
    }

    /**
     * Finds the Activity behind the item's context, looking through one ContextWrapper level only,
     * and skips the redraw when there is none or it is destroyed. The redraw is posted to the item
     * view, so it runs on the UI thread even when called from a download callback.
     */
    private void updateViewState(DownloadStatus status, AppVm vm) {
        Activity activity = null;
        Context context = itemView.getContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                activity = (Activity) ((ContextWrapper) context).getBaseContext();
            } else {
                activity = null;
            }
        } else {
            activity = null;
        }

        if (activity == null) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }
        itemView.post(new Runnable() {
            @Override
            public void run() {
                // The name shows apptitle, so a status text written by applyStatus or
                // sortByInstalled appears in place of the app title.
                recommendName.setText(vm.getModel().apptitle);
                recommendHint.setText(vm.getModel().memo);

                // The background, state icon and mark are reset first so each case turns on only
                // what it needs; the progress ring is not reset here.
                layoutGeneralDowningBg.setVisibility(View.INVISIBLE);
                recommendStateIv.setVisibility(View.INVISIBLE);
                recommendMarkTv.setVisibility(View.INVISIBLE);


                // Every branch shows the installed mark only for checked items. Ordinal 3 also
                // shows the progress ring with vm.progress and its background, ordinals 1 and 4
                // show the waiting and pause icons, and ordinal 8 leaves the background hidden.
                switch (status.ordinal()) {
                    case 8:
                        layoutGeneralDowningBg.setVisibility(View.INVISIBLE);
                        recommendMarkTv.setVisibility(vm.isChecked()?View.VISIBLE:View.INVISIBLE);
                        break;
                    case 3:
                        roundProgressBar.setProgress(vm.progress);
//                        B: 如果在正在下载中，安装  已开启(1级) 未开启 （隐藏）
                        if (roundProgressBar.getVisibility() != View.VISIBLE) {
                            roundProgressBar.setVisibility(View.VISIBLE);
                        }
                        if (layoutGeneralDowningBg.getVisibility() != View.VISIBLE) {
                            layoutGeneralDowningBg.setVisibility(View.VISIBLE);
                        }
                        recommendMarkTv.setVisibility(vm.isChecked()?View.VISIBLE:View.INVISIBLE);
                        break;
                    case 1:
                        recommendStateIv.setImageResource(R.drawable.ic_recommend_app_waiting);
                        recommendStateIv.setVisibility(View.VISIBLE);
                        recommendMarkTv.setVisibility(vm.isChecked()?View.VISIBLE:View.INVISIBLE);
                        //显示等待图标
                        break;
                    case 4:
                        recommendStateIv.setImageResource(R.drawable.ic_recommend_app_pause);
                        recommendStateIv.setVisibility(View.VISIBLE);
                        recommendMarkTv.setVisibility(vm.isChecked()?View.VISIBLE:View.INVISIBLE);
                        //显示暂停图标
                        break;
                    default:
                        recommendMarkTv.setVisibility(vm.isChecked()?View.VISIBLE:View.INVISIBLE);
                }
            }
        });
    }

    /*
     *   记录下载状态并更新标题
     * */
    private void applyStatus(AppVm vm, DownloadStatus status, int percent) {
        // Stores the status and rewrites the title for the statuses that have a text. Ordinal 8
        // restores the title saved in savedTitle. Progress changes only for ordinal 3; percent is
        // ignored otherwise.
        vm.downloadStatus = status;
        switch (status.ordinal()){
            case 4:
                vm.getModel().apptitle = "已暂停";
                break;
            case 1:
                vm.getModel().apptitle = "请稍等...";
                break;
            case 3:
                vm.getModel().apptitle = "正在下载...";
                vm.progress = percent;//进度设置
                break;
            case 8:
                vm.getModel().apptitle = vm.savedTitle;
                break;
        }

    }

    /**
     * Enter and D-pad center act on key down and consume the event; other keys and actions return
     * false and fall through.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                onClick(v);
                return true;
            }
        }
        return false;
    }
}
