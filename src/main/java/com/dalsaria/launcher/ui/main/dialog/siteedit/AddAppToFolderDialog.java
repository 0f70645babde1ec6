/*
 * Shows a dialog that lists apps for a folder and adds the app the user picks to that folder. A
 * Builder copies the folder, a desktop-source flag and a dismiss callback into the dialog before
 * it is created. show() plays the enter animation on rootFrl, and when it ends it calls
 * presenter.loadAppsOutsideFolders. The result comes back through showAppList into a
 * FilteredListAdapter, which is wrapped for the horizontal RecyclerView. A click sends the add
 * request to the presenter, posts a folder-edit event and closes the dialog one second later, with
 * or without animation depending on the desktop flag.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.ui.base.list.FilteredListAdapter;
import com.dalsaria.launcher.ui.base.list.SingleTypeAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.pager.SiteEditPagerHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.pager.SiteEditPagerHolderFactory;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppPageListVm;
import com.dalsaria.xfunc.func.Callback;
import com.renlevel.tvlauncher.R;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class AddAppToFolderDialog extends BaseDialog implements SiteEditPagerHolder.PagerActionListener, SiteEditContract.Viewer {

    @BindView(R.id.dialog_site_edit_root_frl)
    FitRelativeLayout rootFrl;
    @BindView(R.id.dialog_site_edit_tab1_ftv)
    FitTextView titleFtv;
    @BindView(R.id.dialog_site_edit_rv)
    FitHorizontalRecyclerView fitHorizontalRecyclerView;

    /**
     * Created in init, so it stays null until onCreate has run.
     */
    FilteredListAdapter<AppPageListVm> adapter;
    @Inject
    SiteEditContract.Presenter presenter;

    Disposable disposable;
    private FolderInfo folderInfo;
    /**
     * When true, dismiss plays the exit animation and never runs dismissCallback. When false, it
     * closes at once and then runs the callback if one was set.
     */
    private boolean isSourceDesktop;
    private Callback dismissCallback;

    public AddAppToFolderDialog(Context context) {
        super(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife can bind the views. init has to come last
        // because it dereferences the bound RecyclerView and title view.
        setContentView(R.layout.dialog_show_folder_app);
        ButterKnife.bind(this);

        // Injects the presenter. loadFolderApps checks it for null before calling it.
        getViewerComponent().inject(this);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        adapter = new FilteredListAdapter<>();
        // Every item reports the same constant type, so the single factory registered on the next
        // line builds the view holder for every row.
        adapter.setGetItemType(item -> -214340);
        adapter.addSupportViewHolder(-214340, new SiteEditPagerHolderFactory(getContext(), adapter, this));
        adapter.attachToRecyclerView(fitHorizontalRecyclerView);
        // The RecyclerView is given a single-type wrapper around the filtered adapter, not the
        // adapter itself.
        fitHorizontalRecyclerView.setAdapter(SingleTypeAdapter.create(adapter));
        titleFtv.setText("添加");
    }

    @Override
    public void show() {
        // On the first call, Dialog.show runs onCreate, so init has already bound rootFrl and
        // built the adapter before loadFolderApps uses them.
        super.show();
        loadFolderApps();
    }

    @Override
    public void dismiss() {
        // Any pending subscription is disposed before either dismiss path runs.
        if (disposable != null) {
            disposable.dispose();
        }
        if (isSourceDesktop) {
            dismissWithAnim();
        } else {
            super.dismiss();
            if (dismissCallback != null) {
                dismissCallback.call();
            }
        }
    }

    private void loadFolderApps(){
        // Loading starts only from the animation-end callback, so the list is filled after rootFrl
        // has finished its enter animation.
        DialogAnimator.animateIn(rootFrl, new Callback() {
            @Override
            public void call() {
                if(presenter!=null){
                    presenter.loadAppsOutsideFolders(folderInfo);
                }
            }
        });
    }

    private void dismissWithAnim() {
        // The lambda's super.dismiss calls Dialog.dismiss directly, not this class's override, so
        // the disposal and branching are not repeated.
        DialogAnimator.animateOut(rootFrl, () -> super.dismiss());
    }

    //====================View====================
    @Override
    public void showAppList(List<AppPageListVm> appInfoList) {
        // Replaces the whole list and redraws every row. It then moves focus into the list so key
        // navigation starts on the apps.
        adapter.setList(appInfoList);
        adapter.notifyDataSetChanged();
        fitHorizontalRecyclerView.requestFocus();
    }

    @Override
    public void onPageItemClick(View view, int position, AppInfoVm vm) {
        // Reads folderInfo without a null check, so the Builder must have set a folder before any
        // item can be clicked.
        presenter.addAppToFolder(folderInfo.getFolderId(), vm.getModel().getPackageName());
        UpdateRecyclerViewDataEvent.EditFolderEvent();
        // The dismiss is posted to the clicked view's queue with a 1000 ms delay, so it runs on
        // the UI thread one second after the add request.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000L);
    }

    @Override
    public void onPageItemMenu(View view, int position, AppInfoVm vm) {
        //空方法;
    }

    /**
     * Called from Builder.build before the dialog is shown, so onCreate, show and dismiss all see
     * these values.
     */
    private void bindBuilder(Builder builder) {
        this.folderInfo = builder.folderInfo;
        this.isSourceDesktop = builder.isSourceDesktop;
        this.dismissCallback = builder.dismissCallback;
    }

    /**
     * build only creates the dialog. The caller still has to call show, and any setter left unused
     * keeps its default of null or false.
     */
    public static class Builder {
        public FolderInfo folderInfo;
        public boolean isSourceDesktop;
        private Callback dismissCallback;

        public Builder setDismissCallback(Callback dismissCallback) {
            this.dismissCallback = dismissCallback;
            return this;
        }

        public Builder setFolderInfo(FolderInfo folderInfo) {
            this.folderInfo = folderInfo;
            return this;
        }

        public Builder setSourceDesktop(boolean sourceDesktop) {
            isSourceDesktop = sourceDesktop;
            return this;
        }

        public AddAppToFolderDialog build(Context context) {
            AddAppToFolderDialog dialog = new AddAppToFolderDialog(context);
            dialog.bindBuilder(this);
            return dialog;
        }
    }

}
