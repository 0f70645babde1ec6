/*
 * Shows a launcher dialog of actions for one app: edit its folder, open, uninstall, pin or unpin,
 * reset its launch count, and rename. A Builder fixes the dialog type, app record and dismiss
 * callback before show(). show() runs onCreate once, which binds the views, wires the six action
 * rows and subscribes to package-change events. Clicks by touch or by ENTER/DPAD_CENTER go through
 * onClick, and the presenter handles data changes. Dismissal either animates out (normal type) or
 * closes at once, and the shared dismissing flag blocks further clicks once it has begun.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.bll.rxevents.ReNameAppEvent;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.impl.AppLauncher;
import com.dalsaria.launcher.impl.AppRemover;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.receiver.AutoClearNotifier;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.xfunc.func.Callback;
import com.renlevel.tvlauncher.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * 桌面应用编辑弹窗
 *
 */
public class EditAppDialog extends BaseDialog implements View.OnFocusChangeListener, View.OnKeyListener, EditAppContract.EditAppView {


    @BindView(R.id.dialog_edit_app_root_frl)
    FitRelativeLayout rootFrl;

    @BindView(R.id.dialog_edit_app_icon_fiv)
    FitImageView iconFiv;
    @BindView(R.id.dialog_edit_app_name_ftv)
    FitTextView nameFtv;
    @BindView(R.id.dialog_edit_app_times_ftv)
    FitTextView launchTimesFtv;

    @BindView(R.id.dialog_edit_app_edit_frl)
    FitRelativeLayout editAppFrl;
    @BindView(R.id.dialog_edit_app_edit_focus_fiv)
    FitImageView editAppFocusFiv;
    @BindView(R.id.dialog_edit_app_edit_icon_fiv)
    FitImageView editAppIconFiv;
    @BindView(R.id.dialog_edit_app_edit_name_ftv)
    FitTextView editAppNameFtv;

    @BindView(R.id.dialog_edit_app_open_frl)
    FitRelativeLayout openAppFrl;
    @BindView(R.id.dialog_edit_app_open_focus_fiv)
    FitImageView openAppFocusFiv;
    @BindView(R.id.dialog_edit_app_open_icon_fiv)
    FitImageView openAppIconFiv;
    @BindView(R.id.dialog_edit_app_open_name_ftv)
    FitTextView openAppNameFtv;

    @BindView(R.id.dialog_edit_app_uninstall_frl)
    FitRelativeLayout uninstallAppFrl;
    @BindView(R.id.dialog_edit_app_uninstall_focus_fiv)
    FitImageView uninstallAppFocusFiv;
    @BindView(R.id.dialog_edit_app_uninstall_icon_fiv)
    FitImageView uninstallAppIconFiv;
    @BindView(R.id.dialog_edit_app_uninstall_name_ftv)
    FitTextView uninstallAppNameFtv;

    @BindView(R.id.dialog_edit_app_top_frl)
    FitRelativeLayout topAppFrl;
    @BindView(R.id.dialog_edit_app_top_focus_fiv)
    FitImageView topAppFocusFiv;
    @BindView(R.id.dialog_edit_app_top_icon_fiv)
    FitImageView topAppIconFiv;
    @BindView(R.id.dialog_edit_app_top_name_ftv)
    FitTextView topAppNameFtv;

    @BindView(R.id.dialog_edit_app_reset_frl)
    FitRelativeLayout resetAppFrl;
    @BindView(R.id.dialog_edit_app_reset_focus_fiv)
    FitImageView resetAppFocusFiv;
    @BindView(R.id.dialog_edit_app_reset_icon_fiv)
    FitImageView resetAppIconFiv;
    @BindView(R.id.dialog_edit_app_reset_name_ftv)
    FitTextView resetAppNameFtv;

    @BindView(R.id.dialog_edit_app_rename_frl)
    FitRelativeLayout renameAppFrl;
    @BindView(R.id.dialog_edit_app_rename_focus_fiv)
    FitImageView renameAppFocusFiv;
    @BindView(R.id.dialog_edit_app_rename_icon_fiv)
    FitImageView renameAppIconFiv;
    @BindView(R.id.dialog_edit_app_rename_ftv)
    FitTextView renameAppNameFtv;

    /**
     * Injected in onCreate, so it is ready by the time show() calls loadAppInfo, since
     * Dialog.show() creates the dialog first.
     */
    @Inject
    EditAppContract.EditAppPresenter presenter;

    private AppInfo appInfo;
    /**
     * Runs only for type 3, when the dialog is dismissed with skipOnDismiss false; see the
     * listener set in onCreate.
     */
    private Callback dismissCallback;
    /**
     * Set true by the folder-edit and rename actions, so the dismiss is immediate and the dismiss
     * callback is suppressed; back press sets it false again.
     */
    private boolean skipOnDismiss = false;

    /**
     * 1 marks normal, 2 and 3 mark the other modes, and any other value, including the default 0,
     * counts as normal in isNormalType.
     */
    private int type;

    RxSubscription<PackageChangeEvent> packageChangeSubscriber;
    /**
     * True from the start of an uninstall until the first package-change event arrives afterwards.
     */
    boolean uninstalling;

    /**
     * Marks int values that hold a dialog type (1, 2 or 3).
     */
    public @interface IEditAppType {
    }

    public EditAppDialog(@NonNull Activity activity) {
        this(activity, com.dalsaria.calendar.R.style.DialogBaseTheme);
    }

    public EditAppDialog(@NonNull Context context, int style) {
        super(context, style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_edit_app);
        super.onCreate(savedInstanceState);
        // Must follow setContentView, or the bound views would not exist yet.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);

        // Each of the six action rows gets the same three listeners, so focus look, touch and key
        // input all dispatch by view identity in onFocusChange and onClick.
        editAppFrl.setOnFocusChangeListener(this);
        editAppFrl.setOnTouchListener(touchListener);
        editAppFrl.setOnKeyListener(new OnKeyListenerWrapper(this));
        openAppFrl.setOnFocusChangeListener(this);
        openAppFrl.setOnTouchListener(touchListener);
        openAppFrl.setOnKeyListener(new OnKeyListenerWrapper(this));
        uninstallAppFrl.setOnFocusChangeListener(this);
        uninstallAppFrl.setOnTouchListener(touchListener);
        uninstallAppFrl.setOnKeyListener(new OnKeyListenerWrapper(this));
        topAppFrl.setOnFocusChangeListener(this);
        topAppFrl.setOnTouchListener(touchListener);
        topAppFrl.setOnKeyListener(new OnKeyListenerWrapper(this));
        resetAppFrl.setOnKeyListener(new OnKeyListenerWrapper(this));
        resetAppFrl.setOnFocusChangeListener(this);
        resetAppFrl.setOnTouchListener(touchListener);
        renameAppFrl.setOnKeyListener(new OnKeyListenerWrapper(this));
        renameAppFrl.setOnFocusChangeListener(this);
        renameAppFrl.setOnTouchListener(touchListener);

        // appInfo comes from applyBuilder; a null record leaves the header views unchanged.
        bindAppInfo(appInfo);

        // Types 2 and 3 offer no pin or reset actions.
        if (!isNormalType(type)) {
            topAppFrl.setVisibility(View.GONE);
            resetAppFrl.setVisibility(View.GONE);
        }

        packageChangeSubscriber = EventBus.getInstance().register(PackageChangeEvent.class);
        packageChangeSubscriber.getProcessor().observeOn(AppSchedulers.main()).subscribe(packageChangeSubscriber.new
                CompatSubscriber<PackageChangeEvent>() {
            @Override
            public void onNextCompat(Object o) {
                onPackageChanged((PackageChangeEvent)o);
            }

            public void onPackageChanged(PackageChangeEvent event) {
                // Any package event counts, without matching the package name; the flag makes only
                // the first event after an uninstall starts act.
                if (uninstalling) {
                    uninstalling = false;
                    // Waits 500 ms before closing, then unregisters so later events are ignored.
                    rootFrl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 500);
                    EventBus.getInstance().unregister(PackageChangeEvent.class.getName(), packageChangeSubscriber);
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Fires only for type 3 and only when the dismissal did not come from folder edit
                // or rename.
                if (!skipOnDismiss && !isNormalType(type) && type == 3
                    && dismissCallback != null)
                    dismissCallback.call();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clears a flag left by an earlier action, so a back dismissal animates out for the normal
        // type and reaches the dismiss callback for type 3.
        skipOnDismiss = false;
        super.onBackPressed();
    }

    private void bindAppInfo(AppInfo info) {
        if (info == null) {
            return;
        }
        String packageName = info.getPackageName();
        // Icon and name are read from the installed package; a null icon keeps whatever the image
        // view already shows.
        Drawable icon = AppUtils.getAppIcon(packageName);

        if (icon != null)
            iconFiv.setImageDrawable(icon);

        // A stored custom name wins; when it is empty, the installed label is used instead.
        nameFtv.setText(TextUtils.isEmpty(info.getAppname()) ? AppUtils.getAppName(packageName) : info
                .getAppname());
        launchTimesFtv.setText("启动次数：" + info.getLaunchTimes());

        // A null topping flag is treated as not pinned; a pinned app gets the unpin label and an
        // upside-down icon.
        if (null != info.getTopping() && info.getTopping()) {
            topAppNameFtv.setText("取消置顶");
            topAppIconFiv.setRotation(180);
        } else {
            topAppNameFtv.setText("置顶显示");
        }
    }

    @Override
    public void show() {
        super.show();
        // Reopening clears the flag, so clicks are accepted again.
        dismissing = false;
        // Non-normal types reload the record through the presenter, which answers through
        // showAppInfo; normal types post the start-animation event instead.
        if (!isNormalType(type))
            presenter.loadAppInfo(appInfo.getPackageName());

        if (isNormalType(type))
            OnDialogAnimatorEvent.postStartAnim();

        DialogAnimator.animateIn(rootFrl);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending 6-second uninstall fallback so it cannot run on a destroyed dialog.
        rootFrl.removeCallbacks(dismissRunnable);
        EventBus.getInstance().unregister(PackageChangeEvent.class.getName(), packageChangeSubscriber);
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        dismissWithCallback(null);
    }

    public void dismissWithCallback(final Callback callback) {
        // Set before any closing work, so clicks that arrive during the exit animation are
        // ignored.
        dismissing = true;
        // Non-normal types and skipped dismissals close at once and then run the callback.
        // Otherwise the callback waits for animateOut to finish; for example, Open starts the app
        // only after the dialog is gone.
        if (!isNormalType(type) || skipOnDismiss) {
            super.dismiss();
            if (callback != null)
                callback.call();
        } else {
            DialogAnimator.animateOut(rootFrl, new Callback() {
                @Override
                public void call() {
                    EditAppDialog.super.dismiss();
                    if (callback != null)
                        callback.call();
                }
            });
        }
    }

    /**
     * Written on the main thread and read under a lock in onClick.
     */
    private volatile boolean dismissing;

    /**
     * Fallback close used by uninstall: it does nothing if the host activity is already destroyed,
     * and dismisses only a dialog that is still showing.
     */
    private Runnable dismissRunnable = () -> {
        Activity activity = ContextUtils.findActivity(getContext());
        if (null != activity && activity.isDestroyed())
            return;
        if (isShowing())
            dismiss();
    };

    private boolean touchActive = false;
    /**
     * touchActive makes a click, press, move or long click clear the focus look only once per
     * entry. Cancel restores the focused look. CLICK also triggers the click.
     */
    private BeautyTouchListener touchListener = new BeautyTouchListener(
            (v, action) -> {
                Log.i("abc", "onBeautyTouchLisener---》" + action);
                switch (action) {
                    case BeautyTouchListener.CLICK:
                        // A click runs its action first, then clears the focus look the first time
                        // it is reached before a CANCEL.
                        onClick(v);
                        if (!touchActive) {
                            touchActive = true;
                            onFocusChange(v, false);
                        }
                        break;
                    case BeautyTouchListener.PRESS:
                    case BeautyTouchListener.LONG_CLICK:
                    case BeautyTouchListener.MOVE:
                        if (!touchActive) {
                            touchActive = true;
                            onFocusChange(v, false);
                        }
                        break;
                    case BeautyTouchListener.CANCEL:
                        touchActive = false;
                        onFocusChange(v, true);
                        break;
                }
            });

    private void onClick(View v) {
        synchronized (this) {
            // Blocks double actions once dismissal has started.
            if (dismissing) {
                return;
            }
        }
        if (v == editAppFrl) {
            EditAppFolderDialog.Builder builder = new EditAppFolderDialog.Builder()
                    .setAppInfo(appInfo)
                    .setSourceDesktop(false);
            // A normal dialog opens the folder editor with a reset type; any other type passes 3
            // on.
            if (isNormalType(type))
                builder.resetType();
            else
                builder.setType(3);

            // The dialog context may be a theme wrapper, so its base context is unwrapped before
            // the cast to Activity.
            builder.build((Activity) (getContext() instanceof ContextThemeWrapper
                    ? ((ContextThemeWrapper) getContext()).getBaseContext() : getContext())).show();

            // 编辑文件夹
            skipOnDismiss = true;
            // skipOnDismiss was set just before, so this closes at once and does not fire the
            // dismiss callback.
            dismiss();

        } else if (v == openAppFrl) {
            // 打开应用
            dismissWithCallback(() -> AppLauncher.open(getContext(), appInfo.getPackageName()));
        } else if (v == uninstallAppFrl) {
            // Uninstall closes the dialog later, on a package event or after the 6-second
            // fallback.
            uninstallApp(appInfo);
        } else if (v == topAppFrl) {
            // Toggles the pin state locally before the presenter saves it: null or false becomes
            // true, and true becomes false.
            boolean haveTopped = null != appInfo.getTopping() && appInfo.getTopping();
            appInfo.setTopping(!haveTopped);
            // 置顶应用
            presenter.topApp(appInfo);
            // The 500 ms delay leaves time before closing; the change is already handed to the
            // presenter.
            v.postDelayed(this::dismiss, 500);
        } else if (v == resetAppFrl) {
            // 重置启动次数
            presenter.resetLaunchTimes(appInfo);
            // Same 500 ms delayed close as pinning.
            v.postDelayed(this::dismiss, 500);
        } else if (v == renameAppFrl) {
            // 重命名应用
            ReNameAppEvent.sendReNameEvent(appInfo);
            // Rename is handled by whoever receives the event, so this closes at once without the
            // dismiss callback.
            skipOnDismiss = true;
            dismiss();
        }


    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each row follows the same pattern: focused shows the focus frame, dark text and the
        // focused icon, with icon and label margins of 50 and 130. Unfocused hides the frame and
        // uses light text, the normal icon and margins of 80 and 160, so both shift 30 to the
        // right.
        if (v == editAppFrl) {
            editAppFocusFiv.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            editAppNameFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
            editAppIconFiv.setBackgroundResource(hasFocus ? R.drawable.icon_menu_class_foc : R.drawable
                    .icon_menu_class_nor);
            editAppIconFiv.setGonMarginLeft(hasFocus ? 50 : 80);
            editAppNameFtv.setGonMarginLeft(hasFocus ? 130 : 160);
        } else if (v == openAppFrl) {
            openAppFocusFiv.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            openAppNameFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
            openAppIconFiv.setBackgroundResource(hasFocus ? R.drawable.icon_menu_start_foc : R.drawable
                    .icon_menu_start_nor);
            openAppIconFiv.setGonMarginLeft(hasFocus ? 50 : 80);
            openAppNameFtv.setGonMarginLeft(hasFocus ? 130 : 160);
        } else if (v == uninstallAppFrl) {
            uninstallAppFocusFiv.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            uninstallAppNameFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
            uninstallAppIconFiv.setBackgroundResource(hasFocus ? R.drawable.icon_menu_unload_foc : R.drawable
                    .icon_menu_unload_nor);
            uninstallAppIconFiv.setGonMarginLeft(hasFocus ? 50 : 80);
            uninstallAppNameFtv.setGonMarginLeft(hasFocus ? 130 : 160);
        } else if (v == topAppFrl) {
            topAppFocusFiv.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            topAppNameFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
            topAppIconFiv.setBackgroundResource(hasFocus ? R.drawable.icon_menu_top_foc : R.drawable
                    .icon_menu_top_nor);
            topAppIconFiv.setGonMarginLeft(hasFocus ? 50 : 80);
            topAppNameFtv.setGonMarginLeft(hasFocus ? 130 : 160);

        } else if (v == resetAppFrl) {
            resetAppFocusFiv.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            resetAppNameFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
            resetAppIconFiv.setBackgroundResource(hasFocus ? R.drawable.icon_menu_reset_foc : R.drawable
                    .icon_menu_reset_nor);
            resetAppIconFiv.setGonMarginLeft(hasFocus ? 50 : 80);
            resetAppNameFtv.setGonMarginLeft(hasFocus ? 130 : 160);
        } else if (v == renameAppFrl) {
            renameAppFocusFiv.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            renameAppNameFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
            renameAppIconFiv.setBackgroundResource(hasFocus ? R.drawable.icon_set_custom_foc : R.drawable
                    .icon_set_custom_nor);
            renameAppIconFiv.setGonMarginLeft(hasFocus ? 50 : 80);
            renameAppNameFtv.setGonMarginLeft(hasFocus ? 130 : 160);
        }
    }

    /**
     * Called by the presenter after loadAppInfo; this.appInfo must already be set.
     */
    @Override
    public void showAppInfo(AppInfo appInfo) {
        // The loaded record does not replace the folder id, which is copied over from the current
        // record.
        appInfo.setFolderId(this.appInfo.getFolderId());
        this.appInfo = appInfo;
        bindAppInfo(appInfo);
    }

    /**
     * Holds settings until create(); the last type setter called wins, and with no setter the type
     * stays 0, which counts as normal.
     */
    public static class Builder {
        @IEditAppType
        int type;
        private AppInfo appInfo;
        private Callback dismissCallback;

        public Builder setNormalType() {
            type = 1;
            return this;
        }

        public Builder setDismissCallback(Callback dismissCallback) {
            // Setting a dismiss callback also forces type 3, the only type whose dismiss listener
            // calls it.
            type = 3;
            this.dismissCallback = dismissCallback;
            return this;
        }

        public Builder setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        /**
         * Copies the builder fields in before onCreate runs, because onCreate and show() read
         * them.
         */
        public EditAppDialog create(Activity context) {
            EditAppDialog dialog = new EditAppDialog(context);
            dialog.applyBuilder(this);
            return dialog;
        }

    }

    /**
     * For example, 1 gives true, 2 or 3 give false, and 0 or 4 give true.
     */
    private boolean isNormalType(@IEditAppType int type) {
        if (type == 1) {
            return true;
        }
        return type != 2 && type != 3;
    }

    private void applyBuilder(Builder builder) {
        this.dismissCallback = builder.dismissCallback;
        this.type = builder.type;
        this.appInfo = builder.appInfo;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Handles only key-down for ENTER and DPAD_CENTER; other keys return false so focus
        // navigation still works.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            // Tracks the press so a long press can be recognised; only the first down event
            // (repeat count 0) clicks, so holding the key does not repeat the action.
            event.startTracking();
            if (0 == event.getRepeatCount()) {
                onClick(v);
            }
            // Repeat events are consumed as well, even though they do nothing.
            return true;
        }
        return false;
    }

    /***
     * 卸载应用
     */
    private void uninstallApp(final AppInfo info) {
        // An empty package name cannot be uninstalled, so the dialog shows a toast and closes at
        // once.
        if (!TextUtils.isEmpty(info.getPackageName())) {
            // Set before the uninstall starts, so the package-change event it causes closes the
            // dialog.
            uninstalling = true;
            // The stored record is deleted before the system uninstall is requested.
            presenter.deleteAppInfo(info.getPackageName());
            // The uninstall runs on its own background thread instead of the main thread.
            ExecutorService uninstaller = Executors.newSingleThreadExecutor();
            uninstaller.submit(new Runnable() {
                @Override
                public void run() {
                    // Locking on the class keeps uninstall requests from separate dialogs from
                    // overlapping.
                    synchronized (EditAppDialog.class) {
                        try {
                            if (AppUtils.isAppInstalled(info.getPackageName())) {
                                AppRemover.uninstall(info.getPackageName());
                                AutoClearNotifier.notifyChange();
                            }
                        } catch (Exception e) {
                            // If the installed check throws, the uninstall is still requested.
                            AppRemover.uninstall(info.getPackageName());
                            AutoClearNotifier.notifyChange();
                        }
                    }
                }
            });
            // shutdown() still lets the submitted task run; it only stops new tasks.
            uninstaller.shutdown();

            // Fallback close after 6000 ms in case no package event arrives.
            rootFrl.postDelayed(dismissRunnable, 6000);
        } else {
            showToast("该应用不存在！");
            dismiss();
        }
    }

}
