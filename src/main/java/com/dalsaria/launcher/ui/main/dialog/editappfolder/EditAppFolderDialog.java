/*
 * Lists folder-related choices for one app or one folder and acts on the chosen row. The Builder
 * sets the app, the folder, a type code and the app's source, and build copies them into a new
 * dialog. onCreate then asks the injected presenter for the option list that matches type, and
 * showFolders fills a FilteredListAdapter and sizes the root layout to the number of rows. Row
 * clicks reach onItemClick, which calls the presenter, posts EventBus events or opens a
 * CreateAppFolderDialog, then schedules a close. animateDismiss picks the kind of close, and
 * isDismissing blocks further clicks.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.AddAppToFolderEvent;
import com.dalsaria.launcher.bll.rxevents.DeleteSureEvent;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.ui.base.list.FilteredListAdapter;
import com.dalsaria.launcher.ui.base.list.SingleTypeAdapter;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter.FolderItemDelegate;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter.FolderListAdapter;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.xfunc.func.Callback;
import com.renlevel.tvlauncher.R;
import com.wangjie.seizerecyclerview.SeizeAdapter;

import java.util.List;

import javax.inject.Inject;

public class EditAppFolderDialog extends BaseDialog implements
        FolderListAdapter.OnItemClickListener,
        EditAppFolderContract.Viewer {

    @Inject
    EditAppFolderContract.Presenter presenter;
    @BindView(R.id.dialog_edit_app_folder_rv)
    FitVerticalRecyclerView fitVerticalRecyclerView;
    @BindView(R.id.dialog_edit_app_folder_root)
    FitRelativeLayout rootFrl;

    @BindView(R.id.dialog_edit_app_folder_name_ftv)
    FitTextView titleFtv;
    /**
     * Holds the option rows. It sits inside a SingleTypeAdapter on the RecyclerView, and
     * showFolders replaces its list.
     */
    FilteredListAdapter<FolderInfo> folderAdapter;

    private AppInfo appInfo;
    private FolderInfo folderInfo;
    private volatile boolean isDismissing;
    /**
     * Set by each click branch and by onBackPressed. Its default of false means a close that
     * follows neither of these happens without animation.
     */
    private boolean animateDismiss;
    private boolean isSourceDesktop;//app来源


    private int type = 0;// 0/3: choose a folder for the app, 1: add apps to the folder, 2: folder actions

    public EditAppFolderDialog(Context context) {
        super(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_edit_app_folder);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        folderAdapter = new FilteredListAdapter<>();
        // every entry uses the same item view type
        folderAdapter.setGetItemType(info -> -214340);
        // FolderItemDelegate is given this dialog, which implements
        // FolderListAdapter.OnItemClickListener.
        folderAdapter.addSupportViewHolder(-214340, new FolderItemDelegate(getContext(), folderAdapter, EditAppFolderDialog.this));
        SingleTypeAdapter mainAdapter = new SingleTypeAdapter();
        mainAdapter.setSeizeAdapters(new SeizeAdapter[]{folderAdapter});
        folderAdapter.attachToRecyclerView(fitVerticalRecyclerView);
        fitVerticalRecyclerView.setAdapter(mainAdapter);
        // onCreate reads type only here, so it must be set through the Builder before the first
        // show. Types 1 and 2 use folderInfo's name as the title and therefore need a folderInfo.
        // Types 0 and 3 use a fixed title. Any other type loads no list.
        if (type == 0) {
            titleFtv.setText("应用归类");
            presenter.loadCreateOptions();
        } else if (1 == type) {
            titleFtv.setText(folderInfo.getFolderName());
            presenter.loadAddOptions();
        } else if (2 == type) {
            titleFtv.setText(folderInfo.getFolderName());
            presenter.loadFolderOptions();
        } else if (3 == type) {
            titleFtv.setText("应用归类");
            presenter.loadEditOptions();
        }
    }

    /**
     * Collects the settings for a new dialog; build hands all four to the dialog through
     * applyBuilder, so they are in place when onCreate later reads them. Fields that are never set
     * stay null, 0 or false.
     */
    public static class Builder {

        private AppInfo appInfo;
        private FolderInfo folderInfo;
        private int type = 0;
        private boolean isSourceDesktop;

        public Builder() {
        }

        public EditAppFolderDialog.Builder setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public EditAppFolderDialog.Builder setFolderInfo(FolderInfo folderInfo) {
            this.folderInfo = folderInfo;
            return this;
        }

        /**
         * Puts type back to 0, the same value a fresh Builder starts with.
         */
        public EditAppFolderDialog.Builder resetType() {
            this.type = 0;
            return this;
        }

        public EditAppFolderDialog.Builder setType(int type) {
            this.type = type;
            return this;
        }

        public EditAppFolderDialog.Builder setSourceDesktop(boolean isSourceDesktop) {
            this.isSourceDesktop = isSourceDesktop;
            return this;
        }

        public EditAppFolderDialog build(Activity activity) {
            EditAppFolderDialog editAppFolderDialog = new EditAppFolderDialog(activity);
            editAppFolderDialog.applyBuilder(this);
            return editAppFolderDialog;
        }
    }


    /**
     * Does nothing once a close has begun. Otherwise it acts by type and then schedules dismiss:
     * after 500 ms if delayed stays 1, or after 10 ms if a branch sets it to 0. Example, type 0: a
     * row with a folder id adds the app to that folder and closes after 500 ms with animation,
     * while the 新建文件夹 row opens CreateAppFolderDialog and closes after 10 ms without animation.
     */
    @Override
    public void onItemClick(final View view, int position, final FolderInfo data) {
        if (isDismissing) {
            return;
        }

        int delayed = 1;
        if (type == 0 || type == 3) {
            // Rows that carry a folder id are stored folders. Rows without one are matched by
            // their label below.
            if (data.getFolderId() != null) {
                // An app picked from another folder leaves that folder first.
                if (!data.getFolderId().equals(appInfo.getFolderId())) presenter.moveAppToDesktop(appInfo);
                // moveAppToDesktop runs on this thread. addAppToFolder runs on the io scheduler
                // and answers later through onFolderUpdated.
                presenter.addAppToFolder(data.getFolderId(), appInfo.getPackageName());
                animateDismiss = true;
            } else if (TextUtils.equals(data.getFolderName(), "移到桌面")) {
                presenter.moveAppToDesktop(appInfo);
                // The move has already finished, so the refresh event is raised here directly.
                UpdateRecyclerViewDataEvent.EditFolderEvent();
                animateDismiss = true;
            } else if (TextUtils.equals(data.getFolderName(), "新建文件夹")) {
                // animateDismiss is false here, so this dialog closes without animation while the
                // new one opens.
                new CreateAppFolderDialog(getContext(), appInfo).show();
                animateDismiss = false;
                delayed = 0;
            } else {
                // A row that matches none of these only closes after 10 ms, with animateDismiss
                // keeping its current value.
                delayed = 0;
            }
        } else if (1 == type) {
            // With the password lock on, the event is posted only from the success callback. The
            // dialog is still scheduled to close after 10 ms in both cases.
            if (ZMApplication.isPasswordLockEnabled()) {
                PasswordDialog dialog = new PasswordDialog(getContext(), false);
                dialog.setSuccessCallback(new Callback() {
                    @Override
                    public void call() {
                        EventBus.getInstance().post(new AddAppToFolderEvent(folderInfo, true));
                        animateDismiss = false;
                    }
                });
                dialog.show();
            } else {
                EventBus.getInstance().post(new AddAppToFolderEvent(folderInfo, true));
                animateDismiss = false;
            }
            delayed = 0;
        } else {
            // Handles type 2 and any other type not matched above. Rows are matched by label, and
            // any row other than 添加应用 and 删除 opens CreateAppFolderDialog for this folder.
            if (data.getFolderName().equals("添加应用")) {
                animateDismiss = false;
                // Passes the builder's isSourceDesktop flag, whereas the type-1 branch always
                // passes true.
                EventBus.getInstance().post(new AddAppToFolderEvent(folderInfo, isSourceDesktop));
            } else if (data.getFolderName().equals("删除")) {
                // This dialog does not delete anything. It only posts DeleteSureEvent, and it
                // leaves animateDismiss unchanged.
                EventBus.getInstance().post(new DeleteSureEvent(folderInfo));
            } else {
                animateDismiss = false;
                new CreateAppFolderDialog(getContext(), folderInfo).show();
            }
            delayed = 0;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditAppFolderDialog.this.dismiss();
            }
        }, delayed == 1 ? 500 : 10);
    }


    @Override
    public void show() {
        super.show();
        // Cleared on every show, so the same instance can be shown again after it has closed.
        isDismissing = false;
        if (isSourceDesktop) {
            OnDialogAnimatorEvent.postStartAnim();
        }
        playShowAnimation();
    }


    @Override
    public void onBackPressed() {
        // Back always closes with the exit animation, whatever an earlier click left in
        // animateDismiss.
        animateDismiss = true;
        super.onBackPressed();
    }

    /**
     * animateDismiss chooses an animated or an immediate close. isDismissing is set either way,
     * which blocks further item clicks.
     */
    @Override
    public void dismiss() {
        isDismissing = true;

        if (animateDismiss) {
            playDismissAnimation();
        } else {
            super.dismiss();
        }
    }

    private void playShowAnimation() {
        DialogAnimator.animateIn(rootFrl);
    }

    private void playDismissAnimation() {
        DialogAnimator.animateOut(rootFrl, new Callback() {
            @Override
            public void call() {
                EditAppFolderDialog.super.dismiss();
            }
        });
    }

    @Override
    public void showFolders(List<FolderInfo> result) {
        folderAdapter.setList(result);
        folderAdapter.notifyDataSetChanged();
        // Height is 100 per row plus one more 100. Example: 3 options give (3 + 1) * 100 = 400.
        rootFrl.setGonHeight((result.size() + 1) * 100);
    }

    @Override
    public void onFolderUpdated(Integer folderId) {
        // Raises the same refresh event whatever folderId is, including the null sent for adds by
        // folder name.
        UpdateRecyclerViewDataEvent.EditFolderEvent();
    }

    /**
     * Called only from Builder.build, before the dialog's onCreate reads these fields.
     */
    private void applyBuilder(EditAppFolderDialog.Builder builder) {
        this.appInfo = builder.appInfo;
        this.folderInfo = builder.folderInfo;
        this.type = builder.type;
        this.isSourceDesktop = builder.isSourceDesktop;
    }
}
