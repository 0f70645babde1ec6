/*
 * Shows a two-page welcome overlay that can't be left with Back or an outside touch, and moves on
 * only through the D-pad, Enter or a click on the root layout. Each page is a background layout
 * holding two arrow images whose alpha pulses in opposite phase. startUpAnimators and
 * startDownAnimators swap which background is visible and replace the running animators. The
 * upPageShowing flag is shared by onKeyDown and onClick and decides whether input shows the second
 * page or finishes the dialog. Finishing writes an entry to the application key-value store before
 * dismissing.
 */
package com.dalsaria.launcher.ui.main.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.renlevel.tvlauncher.R;

public class FirstWelcomeDialog extends BaseDialog implements View.OnClickListener {
    @BindView(R.id.up_1)
    FitImageView up1;
    @BindView(R.id.up_2)
    FitImageView up2;
    @BindView(R.id.up_bg)
    FitLinearLayout upBg;
    @BindView(R.id.down_1)
    FitImageView down1;
    @BindView(R.id.down_2)
    FitImageView down2;
    @BindView(R.id.down_bg)
    FitLinearLayout downBg;
    @BindView(R.id.layout_first_welcome_bg)
    FitFrameLayout mFirstWelcomeBg;
    /**
     * Each animator stays null until started and is reset to null when cancelled, so the cancel
     * helpers can run at any time, even twice in a row.
     */
    ObjectAnimator upAnimator1;
    ObjectAnimator upAnimator2;
    ObjectAnimator downAnimator1;
    ObjectAnimator downAnimator2;
    // true while the first (up) page is shown
    final boolean[] upPageShowing = new boolean[1];

    public FirstWelcomeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public FirstWelcomeDialog(Context context) {
        // The theme comes from another package's R class, not the launcher's own.
        this(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must exist before ButterKnife.bind looks up the annotated views, and
        // init() then uses those bound views.
        setContentView(R.layout.layout_first_welcome);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Together with the empty onBackPressed, this leaves key presses and clicks as the only
        // ways to close the dialog.
        setCanceledOnTouchOutside(false);
        startUpAnimators();
        upPageShowing[0] = true;
        mFirstWelcomeBg.setOnClickListener(this);
        mFirstWelcomeBg.requestFocus();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        // Up always switches to the second page and restarts its animation, even when that page is
        // already showing.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            upPageShowing[0] = false;
            startDownAnimators();

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Down finishes the dialog only from the second page; on the first page it does
            // nothing.
            if (!upPageShowing[0]) {
                ZMApplication.instance.getApplicationComponent().provideKeyValueStore().putString("Novice_introduction", "is_ok");
                dismiss();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (upPageShowing[0]) {
                startDownAnimators();
                upPageShowing[0] = false;

            } else {
                ZMApplication.instance.getApplicationComponent().provideKeyValueStore().putString("Novice_introduction", "is_ok");
                dismiss();
            }
        }

        // Every key, handled or not, is reported as consumed, so none reaches the default dialog
        // key handling.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Same two-step flow as Enter: the first click shows the second page, and the second click
        // records completion and dismisses.
        if (upPageShowing[0]) {
            startDownAnimators();
            upPageShowing[0] = false;

        } else {
            ZMApplication.instance.getApplicationComponent().provideKeyValueStore().putString("Novice_introduction", "is_ok");
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Stops both animator pairs and hides both pages before the window goes away, so no
        // infinitely repeating animator keeps running after dismissal.
        cancelDownAnimators();
        cancelUpAnimators();
        setViewVisible(downBg, false);
        setViewVisible(upBg, false);
        super.dismiss();
    }

    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void cancelUpAnimators() {
        if (upAnimator1 != null) {
            upAnimator1.cancel();
            upAnimator1 = null;
        }
        if (upAnimator2 != null) {
            upAnimator2.cancel();
            upAnimator2 = null;
        }
    }

    private void cancelDownAnimators() {
        if (downAnimator1 != null) {
            downAnimator1.cancel();
            downAnimator1 = null;
        }
        if (downAnimator2 != null) {
            downAnimator2.cancel();
            downAnimator2 = null;
        }
    }

    private void startDownAnimators() {
        // Both pairs are cancelled first, so repeated calls, such as pressing Up twice, never
        // leave an earlier animator running.
        cancelUpAnimators();
        cancelDownAnimators();
        setViewVisible(downBg, true);
        setViewVisible(upBg, false);
        // Twelve keyframes over 400 ms: down1 fades from 1.0 to 0.4 and back up to 0.9, while
        // down2 runs from 0.4 up to 1.0 and back to 0.5, so one arrow dims as the other brightens.
        // With INFINITE repeat, each cycle restarts from the first value.
        downAnimator1 = ObjectAnimator.ofFloat(down1, "alpha", 1.0f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f);
        downAnimator2 = ObjectAnimator.ofFloat(down2, "alpha", 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f);
        downAnimator1.setDuration(400);
        downAnimator2.setDuration(400);
        downAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        downAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        downAnimator1.start();
        downAnimator2.start();
    }

    private void startUpAnimators() {
        // Only the down pair is cancelled here, because this is called just once, from init, when
        // no up animators exist yet.
        cancelDownAnimators();
        setViewVisible(upBg, true);
        setViewVisible(downBg, false);
        upAnimator1 = ObjectAnimator.ofFloat(up1, "alpha", 1.0f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f);
        upAnimator2 = ObjectAnimator.ofFloat(up2, "alpha", 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f);
        upAnimator1.setDuration(400);
        upAnimator2.setDuration(400);
        upAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        upAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        upAnimator1.start();
        upAnimator2.start();
    }
}
