/*
 * Shows a dialog of screensaver delay options and reports the choice through callbacks held by its
 * Builder: the 0-minutes option calls the close callback, and the six other options pass a delay
 * in milliseconds. Because both constructors are private, the Builder is the only way to create
 * the dialog; build stores the builder itself, and its listeners are read when an option is
 * clicked. Every click ends by dismissing the dialog with an exit animation.
 */
package com.dalsaria.launcher.ui.screensaver.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitView;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.xfunc.func.Callback;
import com.dalsaria.xfunc.func.ParamCallback;
import com.renlevel.tvlauncher.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public class StartScreensaverDialog extends BaseDialog implements ParamCallback<View> {
    @BindView(R.id.aa)
    FitLinearLayout fitLinearLayoutRoot;
    @BindView(R.id.start_screensaver_bg)
    FitView fitLinearLayoutRootBg;

    @BindView(R.id.screensaver_0_minutes)
    FitSettingItemFrameView screensaver0Minutes;
    @BindView(R.id.screensaver_1_minutes)
    FitSettingItemFrameView screensaver1Minutes;
    @BindView(R.id.screensaver_5_minutes)
    FitSettingItemFrameView screensaver5Minutes;
    @BindView(R.id.screensaver_10_minutes)
    FitSettingItemFrameView screensaver10Minutes;
    @BindView(R.id.screensaver_15_minutes)
    FitSettingItemFrameView screensaver15Minutes;
    @BindView(R.id.screensaver_20_minutes)
    FitSettingItemFrameView screensaver20Minutes;
    @BindView(R.id.screensaver_30_minutes)
    FitSettingItemFrameView screensaver30Minutes;

    /**
     * The same seven views as the single fields above, gathered so onCreate can give each one the
     * same click callback.
     */
    @BindViews({
            R.id.screensaver_0_minutes,
            R.id.screensaver_1_minutes,
            R.id.screensaver_5_minutes,
            R.id.screensaver_10_minutes,
            R.id.screensaver_15_minutes,
            R.id.screensaver_20_minutes,
            R.id.screensaver_30_minutes
    })
    List<FitSettingItemFrameView> fitSettingItemFrameViews;

    /**
     * Null until build sets it; call still checks it before using either listener.
     */
    private Builder builder;


    private StartScreensaverDialog(Context context) {
        this(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
    }

    private StartScreensaverDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind, since binding looks up the views inside this
        // content.
        setContentView(R.layout.dialog_start_screensaver);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        for (FitSettingItemFrameView fitSettingItemFrameView : fitSettingItemFrameViews) {
            fitSettingItemFrameView.setBuild(new FitSettingItemFrameView.Builder().setOnClickCallback(this::call));
        }
    }

    @Override
    public void show() {
        super.show();
        // Both the content and its background animate in after the window is shown.
        DialogAnimator.animateIn(fitLinearLayoutRoot);
        DialogAnimator.animateIn(fitLinearLayoutRootBg);
    }

    @Override
    public void dismiss() {
        // Only the root's exit callback closes the dialog; the background's animation gets an
        // empty callback.
        DialogAnimator.animateOut(fitLinearLayoutRootBg, () -> {
        });
        DialogAnimator.animateOut(fitLinearLayoutRoot, () -> {
            super.dismiss();
        });
    }

    @Override
    public void call(View item) {
        switch (item.getId()) {
            case R.id.screensaver_0_minutes:
                if (builder != null && builder.onCloseListener != null) {
                    builder.onCloseListener.call();
                }
                break;
            case R.id.screensaver_1_minutes:
            case R.id.screensaver_5_minutes:
            case R.id.screensaver_10_minutes:
            case R.id.screensaver_15_minutes:
            case R.id.screensaver_20_minutes:
            case R.id.screensaver_30_minutes:
                if (builder != null && (builder.onDelayPicked != null)) {
                    try {
                        // The clicked view's tag must hold the delay in milliseconds as a String;
                        // a missing, non-String or non-numeric tag throws, is logged and skips the
                        // callback.
                        builder.onDelayPicked.call(Long.valueOf(((String) item.getTag())));
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                break;
            default:
                break;
        }
        // Reached for every id, including unknown ones, so any click closes the dialog.
        dismiss();
    }

    private void setBuilder(@NonNull Builder builder) {
        this.builder = builder;
    }

    public static class Builder {

        private ParamCallback<Long> onDelayPicked;

        private Callback onCloseListener;

        public Builder setOnDelayPicked(ParamCallback<Long> listener) {
            this.onDelayPicked = listener;
            return this;
        }

        public Builder setOnClose(Callback listener) {
            this.onCloseListener = listener;
            return this;
        }

        /**
         * The dialog keeps this Builder itself, so listeners set on it after build still apply.
         */
        public StartScreensaverDialog build(Context context) {
            StartScreensaverDialog startScreensaverDialog = new StartScreensaverDialog(context);
            startScreensaverDialog.setBuilder(this);
            return startScreensaverDialog;
        }
    }
}
