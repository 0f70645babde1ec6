/*
 * Builds three setting rows bound to the injected presenter. The enable switch and the
 * online-pictures switch write straight through to it, and the delay row opens a dialog. After any
 * change that can affect the on state, showDelay reads the presenter again so the delay row's
 * title matches what is stored.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.launcher.bll.rxevents.ExcludeOnlineScreenSaverEvent;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.screensaver.dialog.StartScreensaverDialog;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.library.support.bus.EventBus;
import com.renlevel.tvlauncher.R;

import javax.inject.Inject;

/**
 * Screensaver settings: on/off, online pictures, and the idle time before it starts (picked in
 * StartScreensaverDialog, whose "off" row switches the screensaver off).
 */
public class ScreensaverSetActivity extends BaseActivity implements ScreensaverContract.Viewer {

    @Inject
    ScreensaverContract.Presenter presenter;

    private FitSettingItemFrameView enableSet;
    private FitSettingItemFrameView onlineSet;
    private FitSettingItemFrameView delaySet;

    /**
     * Starts the screen from any context; the enter animation is applied only when an activity can
     * be found behind that context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ScreensaverSetActivity.class));
        Activity activity = ContextUtils.findActivity(context);
        if (activity != null) {
            DialogAnimator.overrideEnterTransition(activity);
        }
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish so it applies to this closing.
        super.finish();
        DialogAnimator.overrideExitTransition(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screensaver_set);
        // Injection has to come before the rows are built, because their first checked states are
        // read from the presenter.
        getViewerComponent().inject(this);
        enableSet = (FitSettingItemFrameView) findViewById(R.id.screensaver_set_enable);
        onlineSet = (FitSettingItemFrameView) findViewById(R.id.screensaver_set_online);
        delaySet = (FitSettingItemFrameView) findViewById(R.id.screensaver_set_delay);

        enableSet.setBuild(new FitSettingItemFrameView.Builder()
                .setChecked(presenter.isScreensaverEnabled())
                .setOnCheckedCallback(enabled -> {
                    presenter.setScreensaverEnabled(enabled);
                    // The delay title shows "off" while the screensaver is disabled, so it is
                    // redrawn after each toggle.
                    showDelay();
                }));
        onlineSet.setBuild(new FitSettingItemFrameView.Builder()
                .setChecked(presenter.isRemoteSourceEnabled())
                .setOnCheckedCallback(enabled -> {
                    presenter.setRemoteSourceEnabled(enabled);
                    if (!enabled) {
                        // A slideshow that is running drops its online pictures.
                        EventBus.getInstance().post(new ExcludeOnlineScreenSaverEvent());
                    }
                }));
        // This row has no switch; a click only opens the delay dialog.
        delaySet.setBuild(new FitSettingItemFrameView.Builder()
                .setOnClickCallback(view -> showDelayDialog()));
        showDelay();
        // The first row takes focus, so remote navigation starts at the top.
        enableSet.requestFocus();
    }

    private void showDelayDialog() {
        new StartScreensaverDialog.Builder()
                .setOnDelayPicked(delay -> {
                    presenter.setScreensaverDelay(delay);
                    presenter.setScreensaverEnabled(true);
                    enableSet.setChecked(true);
                    showDelay();
                })
                .setOnClose(() -> {
                    // Closing through the dialog's off row stores the screensaver as disabled and
                    // unticks the switch.
                    presenter.setScreensaverEnabled(false);
                    enableSet.setChecked(false);
                    showDelay();
                })
                .build(this)
                .show();
    }

    /**
     * The delay row's title carries the stored delay, or "off" when the screensaver is off.
     */
    private void showDelay() {
        String delay = presenter.isScreensaverEnabled()
                ? presenter.getScreensaverDelayText() : getString(R.string.screensaver_set_off);
        // The title is the delay label, two spaces, then either the presenter's delay text or the
        // "off" string.
        delaySet.setTitle(getString(R.string.screensaver_set_delay) + "  " + delay);
    }
}
