/*
 * Runs a dialog with a name field, a confirm button and a list of existing folders. onCreate binds
 * the views, injects the presenter, wires the list adapter and asks the presenter for folder
 * options. showFolders and onFolderUpdated are the Viewer callbacks. A confirm click or a list
 * pick sends either a move-and-add or a rename to the presenter and posts refresh events. The
 * volatile dismissed flag is shared by both click paths and dismiss, so once an action dismisses
 * the dialog, later clicks are ignored. A SiteEditFocusEvent from the event bus moves focus to the
 * confirm button, and onDestroy removes that subscription.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.view.GonEditText;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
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
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.xfunc.func.Callback;
import com.renlevel.tvlauncher.R;

import java.util.List;

import javax.inject.Inject;

/**
 * Folder-name dialog. Built with an AppInfo, it moves that app into the named folder. Built with a
 * FolderInfo, it renames that folder. Existing folders are listed, and picking one uses that
 * folder's name.
 */
public class CreateAppFolderDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener, FolderListAdapter.OnItemClickListener, EditAppFolderContract.Viewer {

    /**
     * Bound fields are package-visible so ButterKnife can assign them.
     */
    @BindView(R.id.dialog_create_app_folder_root)
    FitRelativeLayout rootFrl;
    @BindView(R.id.dialog_create_app_folder_edt)
    GonEditText editText;
    @BindView(R.id.dialog_create_app_folder_ftv)
    FitTextView createFtv;
    @BindView(R.id.dialog_create_app_folder_rv)
    FitVerticalRecyclerView fitVerticalRecyclerView;

    private RxSubscription<SiteEditFocusEvent> focusEventObserver;

    @Inject
    EditAppFolderContract.Presenter presenter;

    private InputMethodManager imm;
    private String folderName;
    /**
     * Set by dismiss and onItemClick and checked by both click handlers. It is never reset, so a
     * dismissed instance ignores all further clicks.
     */
    private volatile boolean dismissed = false;

    /**
     * Only one of these two is set, depending on the constructor. onClick tests appInfo first, and
     * onItemClick treats a null appInfo as rename mode.
     */
    private AppInfo appInfo;
    private FolderInfo folderInfo;

    private FilteredListAdapter<FolderInfo> folderAdapter;

    public CreateAppFolderDialog(Context context, AppInfo appInfo) {
        super(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
        this.appInfo = appInfo;
    }

    public CreateAppFolderDialog(Context context, FolderInfo folderInfo) {
        super(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
        this.folderInfo = folderInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_create_app_folder);
        super.onCreate(savedInstanceState);
        // Binding comes after setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);

        // The presenter is injected here, before loadCategoryOptions below uses it.
        getViewerComponent().inject(this);
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        folderAdapter = new FilteredListAdapter<>();
        // Every item reports the same type key that the delegate is registered under, so every
        // folder row is drawn by FolderItemDelegate. The two values must match. The delegate gets
        // this dialog as its click listener, which is how onItemClick is reached.
        folderAdapter.setGetItemType(itemData -> -214340);
        folderAdapter.addSupportViewHolder(-214340, new FolderItemDelegate(getContext(), folderAdapter, this));
        // The recycler view holds the wrapper adapter, while list data and change notifications go
        // to folderAdapter.
        SingleTypeAdapter listAdapter = new SingleTypeAdapter();
        listAdapter.setSeizeAdapters(folderAdapter);
        folderAdapter.attachToRecyclerView(fitVerticalRecyclerView);
        fitVerticalRecyclerView.setAdapter(listAdapter);

        createFtv.setOnClickListener(this);
        createFtv.setOnFocusChangeListener(this);

        editText.setOnFocusChangeListener(this);

        presenter.loadCategoryOptions();

        focusEventObserver = EventBus.getInstance().register(SiteEditFocusEvent.class);
        // Observed on main so requestFocus runs on the UI thread.
        focusEventObserver.getProcessor().observeOn(AppSchedulers.main()).subscribe(focusEventObserver.new RxSubscriber<SiteEditFocusEvent>() {
            @Override
            public void onNextCompat(SiteEditFocusEvent siteEditFocusEvent) {
                onFocusEvent(siteEditFocusEvent);
            }

            public void onFocusEvent(SiteEditFocusEvent siteEditFocusEvent) {
                createFtv.requestFocus();
            }
        });

    }

    @Override
    public void showFolders(List<FolderInfo> folderInfos) {
        folderAdapter.setList(folderInfos);
        folderAdapter.notifyDataSetChanged();
        // Height grows by 100 per folder plus 100 for the input area. For example, 3 folders gives
        // (3 + 1) * 100 = 400, and an empty list gives 100.
        rootFrl.setGonHeight((folderInfos.size() + 1) * 100);
        createFtv.requestFocus();
    }

    @Override
    public void onFolderUpdated(Integer folderId) {
        // The folder id is not used; only a list refresh is posted.
        UpdateRecyclerViewDataEvent.AddFolderEvent();
    }

    @Override
    public void show() {
        // The start-animation event is posted before the dialog is shown.
        OnDialogAnimatorEvent.postStartAnim();
        super.show();
    }

    @Override
    public void dismiss() {
        // The flag is set before the exit animation, so clicks during it are dropped. The real
        // dismissal happens in dismissAnimated's callback.
        dismissed = true;
        dismissAnimated();
    }

    @Override
    public void onDestroy() {
        // Unregisters by class name, matching the class used to register in onCreate.
        EventBus.getInstance().unregister(SiteEditFocusEvent.class.getName(), focusEventObserver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (dismissed) {
            return;
        }

        // Trimming makes whitespace-only input count as empty. For example, "  " becomes "", so a
        // toast is shown and the dialog stays open.
        folderName = editText.getText().toString().trim();
        if (TextUtils.isEmpty(folderName)) {
            showToast("请输入文件件名称");
        } else {
            if (appInfo != null) {
                // The app is moved to the desktop first, then added to the folder by the typed
                // name.
                presenter.moveAppToDesktop(appInfo);
                presenter.addAppToFolderNamed(folderName, appInfo.getPackageName());
            } else if (folderInfo != null) {
                // The folder object is changed in place before renameFolder, so any holder of the
                // same object sees the new name.
                folderInfo.setFolderName(folderName);
                presenter.renameFolder(folderInfo);
                UpdateRecyclerViewDataEvent.EditFolderEvent();
            }
            // dismiss sets the flag, so a repeated confirm click is ignored.
            dismiss();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // The keyboard is hidden on every focus change and shown again only when the edit text
        // gains focus, so moving focus to the button or the list hides it.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        if (view == createFtv) {
            // Focused and normal backgrounds swap, and the text color swaps between two fixed
            // values the same way.
            createFtv.setBackgroundResource(!hasFocus ? R.drawable.dialog_edit_name_item_bg_nor : R.drawable.dialog_edit_name_item_bg_focus);
            createFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        } else if (view == editText) {
            if (hasFocus) {
                imm.showSoftInput(editText, 0);
            }
            editText.setBackgroundResource(!hasFocus ? R.drawable.dialog_edit_name_item_bg_nor : R.drawable.dialog_edit_name_item_bg_focus);
            editText.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
            editText.setHintTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        }
    }

    @Override
    public void onItemClick(View v, int position, FolderInfo folderInfo) {
        if (dismissed) {
            return;
        }
        dismissed = true;

        if (appInfo != null) {
            // In move mode, the picked folder's name replaces whatever was typed.
            this.folderName = folderInfo.getFolderName();
            presenter.moveAppToDesktop(appInfo);
            presenter.addAppToFolderNamed(folderName, appInfo.getPackageName());
        } else {
            // The parameter shadows the field, so this. is needed to rename the folder being
            // edited. It takes the picked folder's name.
            this.folderInfo.setFolderName(folderInfo.getFolderName());
            presenter.renameFolder(this.folderInfo);
            UpdateRecyclerViewDataEvent.EditFolderEvent();
        }

        // Dismissal waits 500 ms. The dismissed flag is already set, so clicks within that window
        // are ignored.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

    /**
     * Plays the exit animation on rootFrl, then calls BaseDialog's dismiss. Calling this.dismiss
     * here would re-enter the override and animate again.
     */
    private void dismissAnimated() {
        DialogAnimator.animateOut(rootFrl, new Callback() {
            @Override
            public void call() {
                CreateAppFolderDialog.super.dismiss();
            }
        });
    }
}
