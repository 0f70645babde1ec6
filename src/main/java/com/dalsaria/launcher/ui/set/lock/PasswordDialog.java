/*
 * Shows a four-digit PIN pad that either sets a new lock password or checks an entered one. In set
 * mode the dialog asks the presenter for the stored password only to relabel the confirm key, and
 * confirming saves the digits through the presenter. In check mode the fourth digit or the confirm
 * key requests the stored password; onPasswordLoaded compares it, closes the dialog, runs the
 * success or failure callback and posts a PasswordEvent. refreshInput redraws the four slots after
 * each click and enables confirm only at exactly four digits.
 */
package com.dalsaria.launcher.ui.set.lock;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.PasswordEvent;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.util.FontManager;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.util.StringUtils;
import com.dalsaria.xfunc.func.Callback;
import com.renlevel.tvlauncher.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 应用加锁密码输入Dialog
 */
public class PasswordDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener, PasswordContract.Viewer {

    //设置密码
    private boolean setMode = true;
    /**
     * Run after the exit animation finishes; either may be null, in which case nothing runs.
     */
    private Callback successCallback;
    private Callback failureCallback;
    /**
     * 父节点
     */
    @BindView(R.id.dialog_password_root_frl)
    FitRelativeLayout fitRelativeLayout;

    /**
     * 标题
     */
    @BindView(R.id.dialog_password_title_ftv)
    FitTextView titleFtv;

    /**
     * 密码输入
     */
    @BindViews({R.id.dialog_password_input1_Ftv, R.id.dialog_password_input2_Ftv, R.id.dialog_password_input3_Ftv, R.id.dialog_password_input4_Ftv})
    List<FitTextView> inputs;
    @BindView(R.id.dialog_password_input1_Ftv)
    FitTextView input1Ftv;
    @BindView(R.id.dialog_password_input2_Ftv)
    FitTextView input2Ftv;
    @BindView(R.id.dialog_password_input3_Ftv)
    FitTextView input3Ftv;
    @BindView(R.id.dialog_password_input4_Ftv)
    FitTextView input4Ftv;
    /**
     * Used only to apply the shared typeface; click and focus listeners are set on the single
     * fields in initView.
     */
    @BindViews({R.id.dialog_password_num0_Ftv, R.id.dialog_password_num1_Ftv, R.id.dialog_password_num2_Ftv, R.id.dialog_password_num3_Ftv, R.id.dialog_password_num4_Ftv, R.id.dialog_password_num5_Ftv, R.id.dialog_password_num6_Ftv, R.id.dialog_password_num7_Ftv, R.id.dialog_password_num8_Ftv, R.id.dialog_password_num9_Ftv})
    List<FitTextView> digitKeys;

    /**
     * 数字键盘
     */
    @BindView(R.id.dialog_password_num0_Ftv)
    FitTextView num0Ftv;
    @BindView(R.id.dialog_password_num1_Ftv)
    FitTextView num1Ftv;
    @BindView(R.id.dialog_password_num2_Ftv)
    FitTextView num2Ftv;
    @BindView(R.id.dialog_password_num3_Ftv)
    FitTextView num3Ftv;
    @BindView(R.id.dialog_password_num4_Ftv)
    FitTextView num4Ftv;
    @BindView(R.id.dialog_password_num5_Ftv)
    FitTextView num5Ftv;
    @BindView(R.id.dialog_password_num6_Ftv)
    FitTextView num6Ftv;
    @BindView(R.id.dialog_password_num7_Ftv)
    FitTextView num7Ftv;
    @BindView(R.id.dialog_password_num8_Ftv)
    FitTextView num8Ftv;
    @BindView(R.id.dialog_password_num9_Ftv)
    FitTextView num9Ftv;
    /**
     * 清除
     */
    @BindView(R.id.dialog_password_clear_Ftv)
    FitTextView clearFtv;
    /**
     * 确定
     */
    @BindView(R.id.dialog_password_sure_Ftv)
    FitTextView sureFtv;


    @Inject
    PasswordContract.Presenter presenter;

    /**
     * Digits in entry order, as strings taken from the pressed keys' tags; never more than four.
     */
    private List<String> enteredDigits = new ArrayList<>();

    /**
     * true sets a new password, false checks an entered one against the stored password.
     */
    public PasswordDialog(Context context, boolean setMode) {
        super(context);
        this.setMode = setMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound and the presenter injected before initView and requestPassword use
        // them.
        setContentView(R.layout.dialog_password);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        initView();

        if (!setMode) {
            titleFtv.setText("输入密码");
        } else {  //设置密码
            presenter.requestPassword();
        }
        for (FitTextView ftv : digitKeys) {
            ftv.setTypeface(FontManager.getInstance().getTypeface());
        }
        // Confirm starts disabled, unfocusable and at 40 percent opacity, the same state
        // refreshInput gives it below four digits.
        sureFtv.setEnabled(false);
        sureFtv.setFocusable(false);
        sureFtv.setAlpha(0.4f);
    }

    /**
     * Returns this so both callback setters can be chained after construction.
     */
    public PasswordDialog setSuccessCallback(Callback callback) {
        successCallback = callback;
        return this;
    }

    public PasswordDialog setFailureCallback(Callback callback) {
        failureCallback = callback;
        return this;
    }

    /**
     * 初始化view
     */
    private void initView() {
        num0Ftv.setOnClickListener(this);
        num1Ftv.setOnClickListener(this);
        num2Ftv.setOnClickListener(this);
        num3Ftv.setOnClickListener(this);
        num4Ftv.setOnClickListener(this);
        num5Ftv.setOnClickListener(this);
        num6Ftv.setOnClickListener(this);
        num7Ftv.setOnClickListener(this);
        num8Ftv.setOnClickListener(this);
        num9Ftv.setOnClickListener(this);
        clearFtv.setOnClickListener(this);
        sureFtv.setOnClickListener(this);
        num0Ftv.setOnFocusChangeListener(this);
        num1Ftv.setOnFocusChangeListener(this);
        num2Ftv.setOnFocusChangeListener(this);
        num3Ftv.setOnFocusChangeListener(this);
        num4Ftv.setOnFocusChangeListener(this);
        num5Ftv.setOnFocusChangeListener(this);
        num6Ftv.setOnFocusChangeListener(this);
        num7Ftv.setOnFocusChangeListener(this);
        num8Ftv.setOnFocusChangeListener(this);
        num9Ftv.setOnFocusChangeListener(this);
        clearFtv.setOnFocusChangeListener(this);
        sureFtv.setOnFocusChangeListener(this);
    }

    /**
     * Filled slots show their digit on the active background. get throws IndexOutOfBoundsException
     * for empty slots: the first empty one, where i equals size, gets the active background as a
     * cursor and later ones the normal background. With 2 digits, slots 0 and 1 show digits, slot
     * 2 is highlighted and slot 3 is plain.
     */
    private void refreshInput() {
        int size = enteredDigits.size();
        if (size == 0) {
            input1Ftv.setBackgroundResource(R.drawable.dialog_password_bg_pin);
            // Clear can take focus only when there is a digit to remove.
            clearFtv.setFocusable(false);
        } else {
            clearFtv.setFocusable(true);
        }
        sureFtv.setFocusable( size == 4);
        for (int i = 0; i < inputs.size(); i++) {
            try {
                inputs.get(i).setBackgroundResource(R.drawable.dialog_password_bg_pin);
                inputs.get(i).setText(enteredDigits.get(i));
            } catch (IndexOutOfBoundsException e) {
                if (size == i) {
                    inputs.get(i).setBackgroundResource(R.drawable.dialog_password_bg_pin);
                } else {
                    inputs.get(i).setBackgroundResource(R.drawable.bg_pin_nor);
                }
                inputs.get(i).setText("");
            }
        }

        if (size < 4) {
            sureFtv.setEnabled(false);
            sureFtv.setFocusable(false);
            sureFtv.setAlpha(0.4f);
        } else {
            sureFtv.setEnabled(true);
            sureFtv.setFocusable(true);
            sureFtv.setAlpha(1f);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sureFtv) {
            if (enteredDigits.size() == 4) {
                if (setMode) {
                    // Joins the digits into one string; keys 1, 2, 3, 4 give "1234".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < enteredDigits.size(); i++) {
                        sb.append(enteredDigits.get(i));
                    }
                    presenter.savePassword(sb.toString());
                    dismissAnimated(() -> {
                        if (successCallback != null) {
                            successCallback.call();
                        }
                    });
                } else {
                    presenter.requestPassword();
                }
            }
        } else if (v == clearFtv) {
            int lastIndex = enteredDigits.size() - 1;
            // Clear on empty input returns before refreshInput runs.
            if (lastIndex < 0) return;
            enteredDigits.remove(lastIndex);
        } else {
            // Any click other than confirm or clear counts as a digit; a fifth digit is ignored.
            if (enteredDigits.size() <= 3) {
                enteredDigits.add(String.valueOf(v.getTag()));
                // In check mode the fourth digit starts verification at once, without pressing
                // confirm.
                if (enteredDigits.size() == 4 && !setMode) {
                    presenter.requestPassword();
                }
            }
        }
        refreshInput();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast holds because initView registers this listener only on FitTextView keys.
        FitTextView fitTextView = (FitTextView) v;
        fitTextView.setTextColor(hasFocus ? 0xFF333333 : 0xFFf1f1f1);
        fitTextView.setBackgroundResource(hasFocus ? R.drawable.bg_foc : R.drawable.bg_nor);
        // Focus alone cannot enable confirm; its state is recomputed here from the digit count, as
        // in refreshInput.
        if (v == sureFtv) {
            if (enteredDigits.size() < 4) {
                sureFtv.setEnabled(false);
                sureFtv.setFocusable(false);
                fitTextView.setAlpha(0.4f);
            } else {
                sureFtv.setEnabled(true);
                sureFtv.setFocusable(true);
                fitTextView.setAlpha(1f);
            }
        }
    }

    @Override
    public void onPasswordLoaded(String password) {
        if (!setMode) {
            // A missing stored password is compared as empty, and both sides are trimmed first.
            if (password == null) {
                password = "";
            }
            StringBuffer enteredPwd = new StringBuffer();
            for (int i = 0; i < enteredDigits.size(); i++) {
                enteredPwd.append(enteredDigits.get(i));
            }
            boolean result = enteredPwd.toString().trim().equals(password.trim());
            dismissAnimated(() -> {
                if (successCallback != null && result) {
                    successCallback.call();
                } else if (failureCallback != null && !result) {
                    failureCallback.call();
                }
            });
            // The event is posted at once, while the callbacks wait for the exit animation to
            // finish.
            EventBus.getInstance().post(new PasswordEvent(result));
        } else {
            // In set mode, an existing non-empty password only changes the confirm label to the
            // reset text.
            if (!StringUtils.isEmpty(password)) {
                sureFtv.setText("重置密码");
            }
        }
    }

    @Override
    public void show() {
        super.show();
        DialogAnimator.animateIn(fitRelativeLayout);
    }

    @Override
    public void dismiss() {
        // Routes every dismissal through the exit animation.
        dismissAnimated(null);
    }

    /**
     * Plays the exit animation, then closes through super.dismiss, then runs callback if one is
     * given; calling this.dismiss there would loop back into this method.
     */
    public void dismissAnimated(Callback callback) {
        DialogAnimator.animateOut(fitRelativeLayout, () -> {
            super.dismiss();
            if (callback != null) {
                callback.call();
            }
        });
    }
}
