/*
 * Shows one downloadable app card and keeps it in step with the download manager. The constructor
 * registers a watcher with the shared DownloadManager. Each update is matched to the bound item by
 * package name and id. updateStatus then turns it into a status, a status title and progress on
 * the AppVm, and the card is redrawn. A click builds a fresh DownloadEntry for the item's URL and
 * hands it to DownloadActionHelper, which either queues it or marks the item ready to install. The
 * adapter's AppVm list is the state read by the watcher, binding and click paths.
 */
package com.dalsaria.launcher.ui.necessary.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitRecommendItemView;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.necessary.adapter.AppAdapter;
import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.library.utils.CommonUtils;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.util.DownloadActionHelper;
import com.dangbeimarket.downloader.DownloadConfig;
import com.dangbeimarket.downloader.DownloadManager;
import com.dangbeimarket.downloader.entities.DownloadEntry;
import com.dangbeimarket.downloader.entities.DownloadStatus;
import com.dangbeimarket.downloader.notify.DataWatcher;
import com.dangbeimarket.downloader.utilities.FileUtilities;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.io.File;

/**
 * Implements the card's listener, so clicks and menu presses on the bound FitRecommendItemView
 * arrive in onItemClick and onItemMenu.
 */
public class AppDownloadViewHolder extends BaseViewHolder implements FitRecommendItemView.OnFitRecommendItemViewListener {

    /**
     * Card of the current binding, set in onBind; refreshItem and the install action redraw it, so
     * they need a bind to have happened first.
     */
    FitRecommendItemView recommendView;
    private AppAdapter adapter;
    /**
     * Created once per holder; it looks up its item from getSeizePosition() on each update, so it
     * follows whatever item the holder is bound to at that moment.
     */
    private DataWatcher dataWatcher;

    public AppDownloadViewHolder(ViewGroup parent, AppAdapter appAdapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_app_view, null));
        adapter = appAdapter;
        dataWatcher = new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry downloadEntry) {
                // The item is read before the null check, so the holder's position must be valid
                // whenever any update arrives.
                AppVm appVm = adapter.getList().get(getSeizePosition().getSubSourcePosition());

                if(downloadEntry==null){
                    return;
                }
                // Updates for other apps are dropped: both packName and id must match, so an entry
                // with the same package but a different id is ignored.
                if(!TextUtils.equals(downloadEntry.packName,appVm.getModel().packname)){
                    return;
                }
                if(!TextUtils.equals(downloadEntry.id,appVm.getModel().id)){
                    return;
                }

                Log.i("xxxxxxxzzzzzzzz", downloadEntry.status.toString()+"------");
                // Progress is cast to int, so 42.7 becomes 42. Completed forces 100, lets the
                // helper choose the next step and posts the entry through OperationAppEvent.
                switch (downloadEntry.status){
                    case waiting:
                        updateStatus(appVm, DownloadStatus.waiting, (int) downloadEntry.progress);
                        break;
                    case downloading:
                        updateStatus(appVm, DownloadStatus.downloading, (int) downloadEntry.progress);
                        break;
                    case pauseding:
                        updateStatus(appVm, DownloadStatus.pauseding, (int) downloadEntry.progress);
                        break;
                    case paused:
                        updateStatus(appVm, DownloadStatus.paused, (int) downloadEntry.progress);
                        break;
                    case completed:
                        updateStatus(appVm, DownloadStatus.completed, 100);
                        showDownloadAction(appVm, downloadEntry);
                        OperationAppEvent.post(downloadEntry);
                        break;
                }

                // Runs for every matching update, including statuses the switch leaves out, and
                // redraws the card from the AppVm.
                refreshItem(appVm.downloadStatus, appVm);
            }
        };
        DownloadManager downloadManager = DownloadManager.getInstance(parent.getContext());
        // The watcher is both added to the manager and posted through OperationAppEvent.
        downloadManager.addObserver(dataWatcher);
        OperationAppEvent.post(dataWatcher);
    }

    @Override
    public void onBind(BaseViewHolder baseViewHolder, SeizePosition positionInfo) {
        FitRecommendItemView recommendView = ((FitRecommendItemView) baseViewHolder.itemView);
        // When getSubSourcePosition() is 0 the item gets a 104 left margin, and when it equals getItemCount() - 1 it
        // gets a 40 right margin. Otherwise both are reset to 0, because a view can be bound again
        // for a different item.
        if (positionInfo.getSubSourcePosition() == 0) {
            recommendView.setGonMarginLeft(104);
        } else {
            recommendView.setGonMarginLeft(0);
        }

        if (positionInfo.getSubSourcePosition() == adapter.getItemCount() - 1) {
            recommendView.setGonMarginRight(40);
        } else {
            recommendView.setGonMarginRight(0);
        }

        // Kept so the watcher and action callbacks can redraw this card later.
        this.recommendView = ((FitRecommendItemView) baseViewHolder.itemView);
        AppVm appVm = adapter.getList().get(positionInfo.getSubSourcePosition());
        this.recommendView.setOnFitRecommendItemViewListener(this);
        this.recommendView.setGeneralItem(appVm);
    }

    @Override
    public void onItemClick(View view) {
        AppVm appVm = adapter.getItem(getSeizePosition().getSubSourcePosition());
        RecommendAppBean.AppDemoBean appDemoBean = appVm.getModel();
        // Asks the download configuration for the target file of this URL.
        File downFile = DownloadConfig.getConfig(view.getContext())
                .getDownloadFile(appDemoBean.downurl, DownloadConfig.context);
        // With no configured file, the cache directory becomes the download root, and the file is
        // named with the name FileUtilities derives from the URL.
        if (downFile == null) {
            Object name = FileUtilities
                    .getMd5FileName(appDemoBean.downurl);
            File tempFile = view.getContext().getCacheDir();
            DownloadConfig.setSdcardRoot(tempFile.getAbsolutePath());
            downFile = new File(tempFile, name.toString());
        }
        // Failures while preparing the file are printed and ignored, so the entry is still built
        // with this path.
        try {
            CommonUtils.prepareFile(downFile);
            DownloadConfig.comm(downFile.getPath());
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // Every click builds a new entry starting at progress 0, named with the title saved in
        // savedTitle (apptitle may hold a status text), and the helper chooses the action to take.
        DownloadEntry downloadEntry = new DownloadEntry(appDemoBean.id,
                appDemoBean.downurl, appVm.savedTitle, appDemoBean.appico,
                appDemoBean.packname, appVm.md5v, 0, appDemoBean.reurl, appDemoBean.reurl2,
                downFile.getAbsolutePath());
        // The helper's callback may start the download or mark the app installed; afterwards the
        // app bean is posted through OperationAppEvent.
        showDownloadAction(appVm, downloadEntry);
        OperationAppEvent.post(appDemoBean);
    }

    @Override
    public void onItemMenu(View view) {
    }

    /**
     * Redraws by binding the AppVm to the card again, so the status, title and progress already
     * stored on it are what appear.
     */
    private void refreshItem(DownloadStatus downloadStatus, AppVm appVm) {
        recommendView.setGeneralItem(appVm);
    }

    /**
     * Lets DownloadActionHelper decide what the entry needs. A start action queues the entry with
     * the DownloadManager, whose progress then reaches this holder's watcher. An install action
     * marks the item completed and redraws it. Other actions do nothing here.
     */
    private void showDownloadAction(final AppVm appVm, final DownloadEntry downloadEntry) {
        DownloadActionHelper.getInstance().performAction(itemView.getContext(), downloadEntry, new DownloadActionHelper.DownloadActionCallback() {
            @Override
            public void onAction(DownloadAction action) {
                switch (action) {
                    case Action_downloadButton_onclick_doStart:
                        DownloadManager.getInstance(itemView.getContext()).add(downloadEntry);
                        break;
                    case Action_downloadButton_onclick_doInstall:
                        // The 0 has no effect, because only the downloading case stores progress.
                        updateStatus(appVm, DownloadStatus.completed, 0);
                        recommendView.setGeneralItem(appVm);
                        break;
                }
            }

        }, true);

    }

    /**
     * Sets the status and overwrites the bean's apptitle with a status text. Completed sets it to
     * savedTitle, and paused leaves it as it is. Progress is stored only while downloading.
     */
    private void updateStatus(AppVm appVm, DownloadStatus downloadStatus, int progress) {
        // The status is stored for every value, including those the switch leaves out.
        appVm.downloadStatus = downloadStatus;

        switch (downloadStatus) {
            case pauseding:
                appVm.getModel().apptitle = "已暂停";
                break;
            case waiting:
                appVm.getModel().apptitle = "请稍等...";
                break;
            case completed:
                appVm.getModel().apptitle = appVm.savedTitle;
                break;
            case downloading:
                appVm.getModel().apptitle = "正在下载...";
                // For example, a downloading update at 42 is stored here, while a later waiting
                // update at 60 keeps 42 as the progress.
                appVm.progress = progress;
                break;
        }
    }
}
