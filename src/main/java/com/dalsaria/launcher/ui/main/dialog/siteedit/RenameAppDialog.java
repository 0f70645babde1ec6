/*
 * Shows a full-screen dialog where the user types a new display name for one app and confirms it.
 * Builder carries the AppInfo into the private constructor and registers itself as the listener;
 * onCreate then injects the presenter and wires the views. Confirming writes the trimmed text into
 * the AppInfo, hands it to presenter.renameApp, and closes after half a second with the exit
 * animation. Focus changes show or hide the soft keyboard and swap backgrounds and text colors
 * between the edit field and the confirm button.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsaria.calendar.R;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.KeyboardUtils;

import javax.inject.Inject;

public class RenameAppDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener, RenameAppContract.Viewer {

    /**
     * Set by Builder.build and only tested for null; while it is null, onClick skips the rename.
     */
    private Builder listener;
    private FitRelativeLayout rootLayout;
    private EditText nameEditText;
    private FitTextView sureView;
    private AppInfo appInfo;
    @Inject
    RenameAppContract.Presenter presenter;

    /**
     * The AppInfo must be non-null, since initView reads its name and package name to build the
     * hint.
     */
    private RenameAppDialog(Activity activity, AppInfo appInfo) {
        this(activity, R.style.DialogBaseTheme);
        this.appInfo = appInfo;
    }

    private RenameAppDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        // The content view must exist before initView looks up its views, and injection comes
        // before initView so the presenter is set by the time a click can arrive.
        setContentView(com.renlevel.tvlauncher.R.layout.dialog_edit_name);
        super.onCreate(bundle);
        getViewerComponent().inject(this);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
    }

    /**
     * Set in onCreate; onFocusChange uses it, so focus events must not arrive before onCreate.
     */
    private InputMethodManager imm;

    /**
     * Starts true and is only ever assigned true, so dismiss() always runs the exit animation
     * before closing.
     */
    private boolean dismissRequested = true; //标识dialog是否需要退场

    @Override
    public void onBackPressed() {
        dismissRequested = true;
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        if (dismissRequested) { // 执行退出场动画
            // super.dismiss() runs in the animation callback, so the window stays open until the
            // exit animation ends.
            DialogAnimator.animateOut(rootLayout, () -> RenameAppDialog.super.dismiss());
        } else {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        DialogAnimator.animateIn(rootLayout, null);
    }

    private void initView() {
        rootLayout = findViewById(com.renlevel.tvlauncher.R.id.dialog_edit__name_root_frl);
        nameEditText = findViewById(com.renlevel.tvlauncher.R.id.dialog_rename_app_name);
        // The hint shows the stored custom name, or, when that is null or empty, the name looked
        // up from the package.
        nameEditText.setHint(TextUtils.isEmpty(appInfo.getAppname()) ? AppUtils.getAppName(appInfo.getPackageName()) : appInfo.getAppname());
        sureView = findViewById(com.renlevel.tvlauncher.R.id.dialog_rename_sure_xtv);
        sureView.setOnClickListener(this);
        sureView.setOnFocusChangeListener(this);
        sureView.setTextColor(0xfff1f1f1);
        nameEditText.setOnFocusChangeListener(this);
        nameEditText.setBackgroundResource(com.renlevel.tvlauncher.R.drawable.dialog_edit_name_item_bg_nor);
        nameEditText.setTextColor(0xfff1f1f1);
        nameEditText.setHintTextColor(0xfff1f1f1);
        // Requested after the focus listener is set, so onFocusChange runs and shows the keyboard
        // for the field at start.
        nameEditText.requestFocus();
        nameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the Done action or an Enter key counts; event can be null for actions
                // from the soft keyboard, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    //按下EditText键盘上的Enter键后沿着后续焦点继续前进
                    KeyboardUtils.hideSoftInput(nameEditText);
                    sureView.setFocusable(true);
                    sureView.requestFocus();
                    sureView.requestFocusFromTouch();


                    //返回消耗事件
                    return true;
                }

                return false;
            }
        });


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.renlevel.tvlauncher.R.id.dialog_rename_sure_xtv) {
            // Trimmed, so a name of only spaces counts as empty and the old name stays; renameApp
            // still runs with the unchanged AppInfo.
            String name = nameEditText.getText().toString().trim();
            if (listener != null) {
                if (name != null && !name.isEmpty()) {
                    appInfo.setAppName(name);
                }
                if (presenter != null) {
                    presenter.renameApp(appInfo);
                }
            }
            // The dialog closes 500 ms after the click whether or not a rename ran.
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
        // Any focus change hides the keyboard first; only the edit field gaining focus shows it
        // again.
        imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
        if (v == sureView) {
            sureView.setBackgroundResource(hasFocus ? com.renlevel.tvlauncher.R.drawable.dialog_edit_name_item_bg_focus : com.renlevel.tvlauncher.R.drawable.dialog_edit_name_item_bg_nor);
            sureView.setTextColor(hasFocus ? 0xff333333 : 0xfff1f1f1);
        } else if (v == nameEditText) {
            if (hasFocus) {
                imm.showSoftInput(nameEditText, 0);
            }
            nameEditText.setBackgroundResource(hasFocus ? com.renlevel.tvlauncher.R.drawable.dialog_edit_name_item_bg_focus : com.renlevel.tvlauncher.R.drawable.dialog_edit_name_item_bg_nor);
            nameEditText.setTextColor(hasFocus ? 0xff333333 : 0xfff1f1f1);
            nameEditText.setHintTextColor(hasFocus ? 0xff333333 : 0xfff1f1f1);
        }
    }


    public void setListener(@NonNull Builder listener) {
        this.listener = listener;
    }

    /**
     * Collects the AppInfo; build() needs an Activity and sets itself as the listener, which the
     * dialog needs before a confirm will rename.
     */
    public static class Builder {
        private AppInfo appInfo;

        public Builder setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public RenameAppDialog build(Activity activity) {
            RenameAppDialog renameAppDialog = new RenameAppDialog(activity, appInfo);
            renameAppDialog.setListener(this);
            return renameAppDialog;
        }
    }
}
