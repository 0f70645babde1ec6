/*
 * Shows the app version and runs an update check when its single button is clicked. onCreate binds
 * the views with ButterKnife, reads the version from AppInfoManager, and installs a focus listener
 * that swaps the button's background and text colour. A click reaches onViewClicked through
 * AboutActivity_ViewBinding, which passes updateListener to UpdateChecker. A "no update" answer
 * becomes a toast on the UI thread. start and finish wrap the screen change in DialogAnimator
 * transitions.
 */
package com.dalsaria.launcher.ui.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsaria.launcher.bll.app.info.AppInfoManager;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.impl.UpdateChecker;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.util.ContextUtils;
import com.renlevel.tvlauncher.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;

/**
 * About screen: shows the version and checks for updates.
 */
public class AboutActivity extends BaseActivity {
    private int versionCode;
    private String versionName;

    /**
     * Starts the screen from any context. The enter transition is applied only when ContextUtils
     * finds an Activity behind the context, so a context without one still starts the screen, just
     * without the animation.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
        Activity activity = ContextUtils.findActivity(context);

        if (activity != null) {
            DialogAnimator.overrideEnterTransition(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Because the override sits in finish(), every path that closes the screen through
        // finish() gets the exit transition.
        DialogAnimator.overrideExitTransition(this);
    }

    @BindView(R.id.bu_img)
    FitTextView buImg;
    @BindView(R.id.iv_aboutus)
    FitImageView ivAboutus;
    @BindView(R.id.text_banben)
    FitTextView textBanben;
    @BindView(R.id.ll_content)
    FitFrameLayout llContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_new);

        ButterKnife.bind(this);

        // If either read throws, the error is only printed and versionName stays null. The null is
        // still passed to setText on the line below.
        try {
            versionCode = AppInfoManager.getInstance().getVersionCode();
            versionName = AppInfoManager.getInstance().getVersionName();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        textBanben.setText(versionName);
        // The look follows focus, not presses. Focused shows the focus drawable with dark text;
        // unfocused shows the normal drawable with light text.
        buImg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                buImg.setBackground(ContextCompat.getDrawable(v.getContext(), hasFocus ? R.drawable.dialog_edit_name_item_bg_focus : R.drawable.dialog_edit_name_item_bg_nor));
                buImg.setTextColor(Color.parseColor(hasFocus ? "#FF333333" : "#FFF1F1F1"));
            }
        });
    }

    @OnClick(R.id.bu_img)
    public void onViewClicked() {
        // The listener reacts only when isUpdate is false. What happens when an update exists is
        // left to UpdateChecker.
        UpdateChecker.checkUpdate(new WeakReference<FragmentActivity>(this).get(),updateListener);
    }
    UpdateChecker.UpdateListener updateListener = new UpdateChecker.UpdateListener() {
        @Override
        public void whetherUpdate(boolean isUpdate) {
            if (!isUpdate) {
                // The toast goes through runOnUiThread, so it is shown on the main thread
                // whichever thread UpdateChecker calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("当前是最新版本!");
                    }
                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity's own reference to the listener once the screen is destroyed.
        updateListener = null;
    }
}
