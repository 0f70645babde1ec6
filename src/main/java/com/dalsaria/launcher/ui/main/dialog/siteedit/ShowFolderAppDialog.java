/*
 * Shows the apps inside one folder and routes what the user does with them. setFolderInfo must be
 * called before show, because the enter-animation callback reads folderInfo to load the apps
 * through the presenter and to set the title. Clicking an app with a package name closes the
 * dialog and then launches that app. Clicking an entry with an empty package name closes it and
 * posts an AddAppToFolderEvent, behind a password check when the lock is enabled. The long-press
 * menu opens EditAppDialog, which reopens this folder when it closes. The two flags
 * appAddedOrMoved and dismissing decide how closing happens, and the dismiss listener resets them
 * so the same dialog can be shown again.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.AddAppToFolderEvent;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.ShowDialogEvent;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.impl.AppLauncher;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.ui.base.list.FilteredListAdapter;
import com.dalsaria.launcher.ui.base.list.SingleTypeAdapter;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.pager.SiteEditPagerHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.pager.SiteEditPagerHolderFactory;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppPageListVm;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.util.StringUtils;
import com.dalsaria.xfunc.func.Callback;
import com.renlevel.tvlauncher.R;

import java.util.List;

import javax.inject.Inject;

/**
 * 点击一个文件夹弹出的dialog
 */
public class ShowFolderAppDialog extends BaseDialog implements SiteEditPagerHolder.PagerActionListener, SiteEditContract.Viewer {

    @BindView(R.id.dialog_site_edit_root_frl)
    FitRelativeLayout rootFrl;
    @BindView(R.id.dialog_site_edit_tab1_ftv)
    FitTextView titleFtv;
    @BindView(R.id.dialog_site_edit_rv)
    FitHorizontalRecyclerView fitHorizontalRecyclerView;

    FilteredListAdapter<AppPageListVm> adapter;
    @Inject
    SiteEditContract.Presenter presenter;

    //添加app到文件夹
    private boolean appAddedOrMoved;
    /**
     * Set as soon as a dismiss starts, so clicks and menu presses during the exit animation are
     * ignored.
     */
    private boolean dismissing;

    private FolderInfo folderInfo;

    public ShowFolderAppDialog(Context context) {
        // Uses the same base theme as AddAppToFolderDialog.
        super(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_show_folder_app);
        ButterKnife.bind(this);

        // The presenter is injected after binding and before init, matching the order in
        // AddAppToFolderDialog.
        getViewerComponent().inject(this);
        super.onCreate(savedInstanceState);
        init();
    }

    public void showWithAnim() {
        // Posts the start-animation event before showing, so listeners hear it before the dialog
        // appears.
        OnDialogAnimatorEvent.postStartAnim();
        show();
    }

    @Override
    public void show() {
        super.show();
        DialogAnimator.animateIn(rootFrl, new Callback() {
            @Override
            public void call() {
                // The presenter fills the list through showAppList once the enter animation ends.
                if (presenter != null) {
                    presenter.loadFolderApps(folderInfo);
                }
                updateTitle(folderInfo);
            }
        });
    }

    private void updateTitle(FolderInfo folderInfo) {
        // A missing folder closes the dialog instead of setting a title. Because appAddedOrMoved
        // is normally false at this point, that close is animated.
        if (folderInfo == null) {
            dismiss();
        } else {
            // Only the folder with id 1 sends this fixed event key through presenter.onEvent.
            if (folderInfo.getFolderId() == 1) {
                presenter.onEvent(getContext(), "WenJianJia_XiTong");
            }
            titleFtv.setText(folderInfo.getFolderName());
        }
    }

    //====================View====================
    @Override
    public void showAppList(List<AppPageListVm> appInfoList) {
        adapter.setList(appInfoList);
        adapter.notifyDataSetChanged();
        // Moves focus into the list so key navigation starts on the apps.
        fitHorizontalRecyclerView.requestFocus();
    }

    @Override
    public void onPageItemClick(View view, int position, AppInfoVm vm) {
        if (dismissing) {
            return;
        }
        // A non-empty package name marks a real app. An empty one marks the entry used to add apps
        // to this folder.
        if (!StringUtils.isEmpty(vm.getModel().getPackageName())) {
            //点击打开应用
            dismissThen(new Callback() {
                @Override
                public void call() {
                    // Runs only after this dialog is dismissed, so the app opens with the folder
                    // already closed.
                    AppLauncher.open(getContext(), vm.getModel().getPackageName());
                }
            });
        } else {
            //添加应用到文件夹
            if (ZMApplication.isPasswordLockEnabled()) {
                // The add runs from the callback registered with setSuccessCallback.
                PasswordDialog dialog = new PasswordDialog(getContext(), false);
                dialog.setSuccessCallback(new Callback() {
                    @Override
                    public void call() {
                        // Setting the flag before dismissThen makes the close instant, with no
                        // exit animation.
                        appAddedOrMoved = true;
                        dismissThen(new Callback() {
                            @Override
                            public void call() {
                                EventBus.getInstance().post(new AddAppToFolderEvent(folderInfo, false));
                            }
                        });
                    }
                });
                dialog.show();
            } else {
                // Same as the password path, but without the check: close at once, then post the
                // event with this folder.
                appAddedOrMoved = true;
                dismissThen(new Callback() {
                    @Override
                    public void call() {
                        EventBus.getInstance().post(new AddAppToFolderEvent(folderInfo, false));
                    }
                });
            }
        }
    }

    @Override
    public void onPageItemMenu(View view, int position, AppInfoVm vm) {
        if (dismissing) {
            return;
        }
        // Menu presses are ignored for the add entry, which has an empty package name, and for
        // items of type 3.
        if (StringUtils.isEmpty(vm.getModel().getPackageName()) || vm.getType() == 3) {
            return;
        }
        if (ZMApplication.isPasswordLockEnabled()) {
            PasswordDialog dialog = new PasswordDialog(getContext(), false);
            dialog.setSuccessCallback(new Callback() {
                @Override
                public void call() {
                    // The model's folder id is set to this folder before EditAppDialog receives
                    // it.
                    vm.getModel().setFolderId(folderInfo.getFolderId());
                    showEditAppDialog(vm);
                    appAddedOrMoved = true;
                    dismiss();
                }
            });
            dialog.show();
        } else {
            vm.getModel().setFolderId(folderInfo.getFolderId());
            showEditAppDialog(vm);
            // Setting the flag first makes the following dismiss skip the animation and close at
            // once.
            appAddedOrMoved = true;
            dismiss();
        }
    }

    private void showEditAppDialog(AppInfoVm vm) {
        new EditAppDialog.Builder()
                .setAppInfo(vm.getModel())
                .setDismissCallback(new Callback() {
                    @Override
                    public void call() {
                        // When the edit dialog closes, this folder dialog is requested again
                        // through ShowDialogEvent.
                        ShowDialogEvent.sendShowFolder(folderInfo, false);
                    }
                })
                .create(ContextUtils.findActivity(getContext()))
                .show();
    }

    @Override
    public void dismiss() {
        // Marking dismissing first blocks further clicks even while the exit animation is still
        // running.
        dismissing = true;
        if (!appAddedOrMoved) {
            dismissWithAnim();
        } else {
            super.dismiss();
        }
    }

    /**
     * The callback always runs after the dialog is gone. With animation it runs in the
     * animation-end callback; otherwise it runs right after super.dismiss.
     */
    public void dismissThen(Callback callback) {
        dismissing = true;
        if (!appAddedOrMoved) {
            DialogAnimator.animateOut(rootFrl, new Callback() {
                @Override
                public void call() {
                    // Qualified super is needed inside the anonymous class. It reaches
                    // Dialog.dismiss and bypasses this class's override, which would otherwise
                    // start another animation.
                    ShowFolderAppDialog.super.dismiss();
                    callback.call();
                }
            });

        } else {
            super.dismiss();
            callback.call();
        }
    }

    private void dismissWithAnim() {
        DialogAnimator.animateOut(rootFrl, () -> super.dismiss());
    }

    private void init() {
        adapter = new FilteredListAdapter<>();
        adapter.setGetItemType(item -> -214340);
        adapter.addSupportViewHolder(-214340, new SiteEditPagerHolderFactory(getContext(), adapter, this));
        adapter.attachToRecyclerView(fitHorizontalRecyclerView);
        fitHorizontalRecyclerView.setAdapter(SingleTypeAdapter.create(adapter));
        // Runs on every close, whichever path was taken, so the next show starts with cleared
        // flags, an empty list and a blank title.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                appAddedOrMoved = false;
                dismissing = false;
                // The size is read before clearing. With 5 items, for example, this notifies
                // removal of positions 0 to 4; read after clear it would be 0, and no rows would
                // be removed.
                int preSize = adapter.getList().size();
                adapter.getList().clear();
                adapter.notifyItemRangeRemoved(0,preSize);
                titleFtv.setText("");
            }
        });
    }

    /**
     * Must be called before show, since the enter-animation callback reads this field.
     */
    public void setFolderInfo(FolderInfo data) {
        folderInfo = data;
    }

}
