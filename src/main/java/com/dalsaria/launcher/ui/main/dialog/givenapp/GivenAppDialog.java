/*
 * Shows a dialog for one app with the app's icon and name and two action rows, open and uninstall.
 * Both rows get the same focus, key and touch handlers, which lead into onClick for actions and
 * onFocusChange for painting. The dismissing flag ties these together: show clears it, each
 * closing path sets it first, and onClick ignores input while it is set, so a second click during
 * the exit animation does nothing. Closing runs the exit animation on rootFrl before the real
 * dismiss.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.impl.AppLauncher;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.xfunc.func.Callback;
import com.renlevel.tvlauncher.R;

import javax.inject.Inject;

public class GivenAppDialog extends BaseDialog implements GivenAppContract.Viewer, View.OnFocusChangeListener, View.OnKeyListener {

    @BindView(R.id.dialog_edit_app_root_frl)
    FitRelativeLayout rootFrl;
    @BindView(R.id.dialog_edit_app_icon_fiv)
    FitImageView iconFiv;
    @BindView(R.id.dialog_edit_app_name_ftv)
    FitTextView nameFtv;
    @BindView(R.id.dialog_edit_app_open_frl)
    FitRelativeLayout openAppFrl;
    @BindView(R.id.dialog_edit_app_open_name_ftv)
    FitTextView openAppNameFtv;
    @BindView(R.id.dialog_edit_app_open_focus_fiv)
    FitImageView openAppFocusFiv;
    @BindView(R.id.dialog_edit_app_open_icon_fiv)
    FitImageView openAppIconFiv;
    @BindView(R.id.dialog_edit_app_uninstall_frl)
    FitRelativeLayout uninstallAppFrl;
    @BindView(R.id.dialog_edit_app_uninstall_name_ftv)
    FitTextView uninstallAppNameFtv;
    @BindView(R.id.dialog_edit_app_uninstall_focus_fiv)
    FitImageView uninstallAppFocusFiv;
    @BindView(R.id.dialog_edit_app_uninstall_icon_fiv)
    FitImageView uninstallAppIconFiv;
    @Inject
    GivenAppContract.Presenter presenter;
    /**
     * Set only by the (Activity, AppInfo) constructor. initData and both actions read its package
     * name, so the dialog must be built through that constructor.
     */
    private AppInfo appInfo;

    private volatile boolean dismissing;
    /**
     * Works the same way as the touch lock in the folder rows: the first press, move, long click
     * or click sets it, and only a cancel clears it.
     */
    private boolean focusLocked = false;
    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchListener() {
        @Override
        public void onBeautyTouch(View view, int event) {
            switch (event) {
                case BeautyTouchListener.CLICK:
                    onClick(view);
                    //强制锁定焦点
                    if (!focusLocked) {
                        focusLocked = true;
                        GivenAppDialog.this.onFocusChange(view, false);
                    }
                    break;
                case BeautyTouchListener.PRESS:
                case BeautyTouchListener.MOVE:
                case BeautyTouchListener.LONG_CLICK:
                    //强制锁定焦点
                    if (!focusLocked) {
                        focusLocked = true;
                        GivenAppDialog.this.onFocusChange(view, false);
                    }
                    break;
                case BeautyTouchListener.CANCEL:
                    focusLocked = false;
                    GivenAppDialog.this.onFocusChange(view, true);
                    break;
            }
        }
    });


    public GivenAppDialog(Activity context, AppInfo appInfo) {
        this(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
        this.appInfo = appInfo;
    }

    public GivenAppDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_given_app);
        super.onCreate(savedInstanceState);

        // ButterKnife.bind has to run after setContentView so the views exist, and before any code
        // below reads the bound fields.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);

        openAppFrl.setOnFocusChangeListener(this);
        openAppFrl.setOnTouchListener(touchListener);
        openAppFrl.setOnKeyListener(new OnKeyListenerWrapper(this));
        uninstallAppFrl.setOnKeyListener(new OnKeyListenerWrapper(this));
        uninstallAppFrl.setOnFocusChangeListener(this);
        uninstallAppFrl.setOnTouchListener(touchListener);

        initData();
    }

    private void initData() {
        String packageName = appInfo.getPackageName();
        // If no icon is found, the layout's own image stays in place. The name is set to whatever
        // the lookup returns.
        Drawable drawable = AppUtils.getAppIcon(packageName);
        if (drawable != null) {
            iconFiv.setImageDrawable(drawable);
        }
        String name = AppUtils.getAppName(packageName);
        nameFtv.setText(name);
    }

    @Override
    public void show() {
        super.show();
        // Cleared after super.show, so a dialog instance shown again after closing accepts clicks
        // again.
        dismissing = false;
        OnDialogAnimatorEvent.postStartAnim();
        playShowAnimation();
    }

    @Override
    public void dismiss() {
        // The flag is set before the animation starts, and the dialog is really dismissed only in
        // the animation's end callback, so clicks during the exit animation are dropped.
        dismissing = true;
        DialogAnimator.animateOut(rootFrl, () -> {
            super.dismiss();
        });
    }

    /**
     * Works like dismiss but runs callback after super.dismiss, so the action happens once the
     * dialog is gone. callback must not be null.
     */
    public void dismissWithCallback(final Callback callback) {
        dismissing = true;
        DialogAnimator.animateOut(rootFrl, new Callback() {
            @Override
            public void call() {
                GivenAppDialog.super.dismiss();
                callback.call();
            }
        });
    }

    private void playShowAnimation() {
        DialogAnimator.animateIn(rootFrl);
    }

    private void onClick(View view) {
        // The flag is read under the dialog's lock. Once it is set, every later click returns here
        // without acting until show runs again.
        synchronized (this) {
            if (dismissing) {
                return;
            }
        }
        // Open: the app is launched from the exit animation's end callback, after the dialog has
        // closed.
        if (view == openAppFrl) {
            dismissWithCallback(new Callback() {
                @Override
                public void call() {
                    AppLauncher.open(getContext(), appInfo.getPackageName());
                }
            });
        } else if (view == uninstallAppFrl) {
            // Uninstall: the flag is set by hand because dismiss runs only 500 ms later. The
            // presenter call happens at once, and the delayed dismiss is posted on the clicked
            // row's view.
            dismissing = true;
            presenter.uninstallApp(appInfo.getPackageName());
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 500);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any view other than the two rows is ignored. Each row swaps its focus image, text color
        // and start or unload icon, and moves its icon and name 30 to the left when focused (80 to
        // 50, 160 to 130).
        if (v == openAppFrl) {
            openAppFocusFiv.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            openAppNameFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
            openAppIconFiv.setBackgroundResource(hasFocus ? R.drawable.icon_menu_start_foc : R.drawable.icon_menu_start_nor);
            openAppIconFiv.setGonMarginLeft(hasFocus ? 50 : 80);
            openAppNameFtv.setGonMarginLeft(hasFocus ? 130 : 160);
        } else if (v == uninstallAppFrl) {
            uninstallAppFocusFiv.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            uninstallAppNameFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
            uninstallAppIconFiv.setBackgroundResource(hasFocus ? R.drawable.icon_menu_unload_foc : R.drawable.icon_menu_unload_nor);
            uninstallAppIconFiv.setGonMarginLeft(hasFocus ? 50 : 80);
            uninstallAppNameFtv.setGonMarginLeft(hasFocus ? 130 : 160);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Follows the same rule as the folder rows: only the first key-down of Enter or center
        // triggers onClick. Repeats are consumed, and other keys and actions pass on unhandled.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            return false;
        }
        event.startTracking();
        if (event.getRepeatCount() == 0) {
            onClick(v);
        }
        return true;
    }
}
